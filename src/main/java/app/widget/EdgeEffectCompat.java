/*
 * Calls EdgeEffect methods that may be missing on older platforms, falling back when the call
 * throws.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    /**
     * Uses the attribute constructor when it exists, otherwise the context-only one.
     */
    public static EdgeEffect create(Context context, AttributeSet attrs) {
        try {
            return new EdgeEffect(context, attrs);
        } catch (Throwable t) {
            return new EdgeEffect(context);
        }
    }

    /**
     * A distance of 0 is reported when getDistance cannot be called.
     */
    public static float getDistance(EdgeEffect effect) {
        try {
            return effect.getDistance();
        } catch (Throwable t) {
            return 0.0f;
        }
    }

    /**
     * If onPullDistance is unavailable, the older onPull is applied instead and the whole delta is
     * reported as consumed.
     */
    public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
        try {
            return effect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable t) {
            effect.onPull(deltaDistance, displacement);
            return deltaDistance;
        }
    }
}
