/*
 * Routes the settings screen's test-recording LiveData values to its views, with kind choosing the
 * handler; any kind other than 0 takes the recording-state path.
 */
package listeners;

import android.animation.ValueAnimator;

import androidx.lifecycle.Observer;

import com.lorleto.sleeprecorder.fragment.SettingsFragment;

/**
 * The settings screen's observers. kind 0 gets the test level in dB (Float, null when stopped),
 * kind 1 the test recording state (Boolean).
 */
public final class SettingsObserver implements Observer {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsObserver(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object obj) {
        // Values that arrive after the view is gone are dropped, since the binding is null then.
        if (fragment.binding == null) {
            return;
        }

        switch (kind) {
            case 0: {
                // A null level animates the meter down to 0.
                fragment.binding.soundLevelView.animateTo(obj == null ? 0.0f : (Float) obj);
                return;
            }
            default: {
                // While the test runs, its button text pulses.
                ValueAnimator animator = fragment.fadeAnimator;
                // Cancelling first means a repeated true does not stack animations, and a false
                // stops the pulse before the alpha is reset.
                animator.cancel();
                if (obj != null && (Boolean) obj) {
                    animator.setFloatValues(1.0f, 0.3f);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                } else {
                    fragment.binding.recordTestBackground.setAlpha(1.0f);
                }
            }
        }
    }
}
