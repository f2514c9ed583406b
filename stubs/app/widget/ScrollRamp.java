// Stand-in for androidx.core's AutoScrollHelper.ClampedScroller: the ramp of the auto-scroll speed.
package app.widget;

public final class ScrollRamp {
    public int rampUpDuration;
    public int rampDownDuration;
    public int effectiveRampDown;
    public float targetVelocityX;
    public float targetVelocityY;
    public float stopValue;
    public long startTime;
    public long stopTime = -1;

    /**
     * 0 before the start; rises to 1 over rampUpDuration; after the stop falls from stopValue to 0
     * over effectiveRampDown.
     */
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return fraction(time - startTime, rampUpDuration);
        }
        return stopValue * (1f - fraction(time - stopTime, effectiveRampDown));
    }

    private static float fraction(long elapsed, int duration) {
        if (duration <= 0) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, elapsed / (float) duration));
    }
}
