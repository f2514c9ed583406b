/*
 * Scrolls a ListView while a touch rests near its edges, without consuming touches. For each axis
 * the edge zone is 20% of the touched view's size; the depth into that zone goes through an
 * accelerate curve, then is scaled by rampUpRate times the view size and clamped between the min
 * and max speeds. Velocities go into a ScrollRamp, and a TickTask is started after the tap timeout
 * to drive scrolling. Up and cancel end the ramp.
 */
package app.widget;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import app.tasks.TickTask;

import android.widget.ListView;

import androidx.core.view.ViewCompat;

public final class ListViewAutoScroller implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public final ScrollRamp scrollState = new ScrollRamp();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final float[] activationMargin = {0f, 0f};
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final float[] rampUpRate = {0f, 0f};
    public final float[] minVelocity = {0f, 0f};
    public final float[] maxVelocityDp = {Float.MAX_VALUE, Float.MAX_VALUE};
    public int edgeMode;
    public final View view;
    public final ListView listView;
    public boolean enabled;
    public boolean scheduled;
    public boolean active;
    public TickTask activeRunnable;
    public int delay;
    public boolean touching;
    public boolean started;

    public ListViewAutoScroller(ListView listView) {
        view = listView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts 1575 dp/s to pixels per millisecond; at density 2 this is 3150 px/s, which is
        // 3.15 px/ms. The minimum of 315 dp/s gives 0.63 px/ms.
        float maxSpeed = (int) ((1575f * density) + 0.5f) / 1000f;
        maxVelocityDp[0] = maxSpeed;
        maxVelocityDp[1] = maxSpeed;
        float minSpeed = (int) ((315f * density) + 0.5f) / 1000f;
        minVelocity[0] = minSpeed;
        minVelocity[1] = minSpeed;
        // Mode 1 treats a touch outside the view as fully inside the edge while scrolling is
        // scheduled.
        edgeMode = 1;
        maxVelocity[0] = Float.MAX_VALUE;
        maxVelocity[1] = Float.MAX_VALUE;
        activationMargin[0] = 0.2f;
        activationMargin[1] = 0.2f;
        rampUpRate[0] = 0.001f;
        rampUpRate[1] = 0.001f;
        delay = TAP_TIMEOUT;
        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;
        this.listView = listView;
    }

    /**
     * Returns a signed speed, negative toward the start edge. For example, with bound 1000 the
     * edge is 200; at pos 50 the start value is 0.75 and the end value 0, giving -0.75 and then
     * -0.5625 after the curve. The peak is 0.001×1000 = 1, and clamping to [0.63, 3.15] gives
     * -0.63.
     */
    public final float computeScrollVelocity(float relativePos, float bound, float speedOffset, int axis) {
        float margin = activationMargin[axis];
        float maxVel = maxVelocity[axis];
        // The edge size is capped by maxVelocity[axis], which is unbounded here.
        float edgeSize = clamp(bound * margin, 0f, maxVel);
        float startValue = computeEdgeValue(relativePos, edgeSize);
        float edgeValue = computeEdgeValue(bound - relativePos, edgeSize) - startValue;
        if (edgeValue < 0f) {
            edgeValue = -interpolator.getInterpolation(-edgeValue);
        } else if (edgeValue > 0f) {
            edgeValue = interpolator.getInterpolation(edgeValue);
        } else {
            return 0f;
        }

        edgeValue = clamp(edgeValue, -1f, 1f);
        if (edgeValue == 0f) return 0f;

        float rampUp = rampUpRate[axis];
        float minVel = minVelocity[axis];
        float maxVelDp = maxVelocityDp[axis];
        float peakVelocity = rampUp * speedOffset;

        if (edgeValue > 0f) {
            return clamp(edgeValue * peakVelocity, minVel, maxVelDp);
        } else {
            edgeValue = -edgeValue;
            return -clamp(edgeValue * peakVelocity, minVel, maxVelDp);
        }
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) return max;
        if (value < min) return min;
        return value;
    }

    /**
     * Maps a distance from an edge to 0..1, rising to 1 at the edge itself; a zero edge size
     * always gives 0.
     */
    public final float computeEdgeValue(float pos, float edge) {
        if (edge == 0f) return 0f;
        switch (edgeMode) {
            case 0:
            case 1:
                if (pos < edge) {
                    if (pos >= 0f) return 1f - pos / edge;
                    if (scheduled && edgeMode == 1) return 1f;
                    return 0f;
                }
                return 0f;
            case 2:
                // Mode 2 responds only to positions past the edge, growing with the distance
                // beyond it.
                if (pos < 0f) return pos / (-edge);
                return 0f;
            default:
                return 0f;
        }
    }

    /**
     * ACTION_DOWN resets the touch flags and then falls through to ACTION_MOVE to compute the
     * target velocities.
     */
    public final boolean handleTouch(View touchedView, MotionEvent event) {
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                started = false;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float scrollVelX = computeScrollVelocity(x, touchedView.getWidth(), view.getWidth(), 0);
                float y = event.getY();
                float scrollVelY = computeScrollVelocity(y, touchedView.getHeight(), view.getHeight(), 1);
                ScrollRamp state = scrollState;
                state.targetVelocityX = scrollVelX;
                state.targetVelocityY = scrollVelY;
                if (!scheduled && canScrollInDirection()) {
                    if (activeRunnable == null) {
                        activeRunnable = new TickTask(4, this);
                    }
                    scheduled = true;
                    active = true;
                    // The first activation of a gesture waits the tap timeout; later activations
                    // in the same gesture run at once.
                    if (!started && delay > 0) {
                        ViewCompat.postOnAnimationDelayed(view, activeRunnable, delay);
                    } else {
                        activeRunnable.run();
                    }
                    started = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopScroll();
                break;
        }
        return false;
    }

    /**
     * While active, clearing scheduled is the only step. Otherwise, the ramp-down is the time
     * since the ramp started, limited to 0..rampDownDuration (200 ms elapsed gives 200, 800 ms
     * gives 500), and the stop value and time are recorded.
     */
    public final void stopScroll() {
        if (active) {
            scheduled = false;
        } else {
            ScrollRamp state = scrollState;
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int timePassed = (int) (currentTime - state.startTime);
            if (timePassed > state.rampDownDuration) {
                state.effectiveRampDown = state.rampDownDuration;
            } else if (timePassed < 0) {
                state.effectiveRampDown = 0;
            } else {
                state.effectiveRampDown = timePassed;
            }
            state.stopValue = state.getValueAt(currentTime);
            state.stopTime = currentTime;
        }
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {
        handleTouch(touchedView, event);
        // Always returns false, so the list still handles every touch itself.
        return false;
    }

    /**
     * Only the vertical axis is checked. A zero velocity gives 0/0 = NaN, which casts to 0 and
     * returns false.
     */
    public final boolean canScrollInDirection() {
        ScrollRamp state = scrollState;
        float velY = state.targetVelocityY;
        int direction = (int) (velY / Math.abs(velY));
        if (direction == 0) {
            return false;
        }
        ListView list = listView;
        int count = list.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = list.getChildCount();
        int firstPos = list.getFirstVisiblePosition();
        if (direction > 0) {
            // Downward scrolling is possible while items remain below the last visible one or the
            // last child extends past the bottom.
            if (firstPos + childCount < count || list.getChildAt(childCount - 1).getBottom() > list.getHeight()) {
                return true;
            }
        } else if (direction < 0) {
            if (firstPos > 0 || list.getChildAt(0).getTop() < 0) {
                return true;
            }
        }
        return false;
    }
}
