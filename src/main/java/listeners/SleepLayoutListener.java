/*
 * Waits for the first layout pass, then attaches itself as the touch handler of the draggable
 * view, so both roles live in one object that keeps downY between touch events.
 */
package listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorleto.sleeprecorder.fragment.SleepFragment;
import com.lorleto.sleeprecorder.recording.RecordService;

/**
 * Sets up the sleep screen's swipe to stop once it is laid out: the draggable part follows an
 * upward drag, and a drag past a third of its height stops the recording. A shorter drag springs
 * back.
 */
public final class SleepLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {
    public final SleepFragment fragment;
    public float downY;

    public SleepLayoutListener(SleepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.binding == null) {
            return;
        }
        // Removing the listener makes the setup run once, not on every later layout.
        fragment.binding.mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.binding.mDraggableView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Translation is capped at 0, so the view moves up with the finger but never below
                // its rest position.
                view.setTranslationY(Math.min(0.0f, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
                // Example: a view 300 px tall stops the recording once released more than 100 px
                // above where the touch went down.
                if (downY - event.getRawY() > view.getHeight() / 3.0f) {
                    // The service clears the recording state, and SleepObserver(1) then leaves.
                    fragment.context.stopService(new Intent(fragment.context, RecordService.class));
                }
                // The view springs back on every release, whether or not the stop was sent.
                view.animate().translationY(0.0f).start();
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.animate().translationY(0.0f).start();
                return true;
            default:
                return false;
        }
    }
}
