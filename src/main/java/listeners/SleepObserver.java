/*
 * Feeds the sleep screen's LiveData values into its views, one instance per kind: a countdown for
 * a delayed start, leaving the screen when recording stops, and the level meter.
 */
package listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.recording.util.AppUtils;

import com.lorleto.sleeprecorder.fragment.SleepFragment;

/**
 * The sleep screen's observers. kind 0 gets the start delay (Long), kind 1 the recording state
 * (Boolean) and kind 2 the level in dB (Float).
 */
public final class SleepObserver implements Observer {
    public final SleepFragment fragment;
    public final int kind;

    public SleepObserver(SleepFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object obj) {
        // Nothing is updated once the view is destroyed and the binding cleared.
        if (fragment.binding == null) {
            return;
        }

        switch (kind) {
            case 0: {
                // The value is cast to Long, so the LiveData for kind 0 must carry a Long or null.
                Long delay = (Long) obj;
                // The countdown shows only while a delayed start is pending.
                if (delay == null || delay <= 0) {
                    fragment.binding.mLayoutTimer.setVisibility(View.GONE);
                } else {
                    fragment.binding.mLayoutTimer.setVisibility(View.VISIBLE);
                    fragment.binding.mTextViewTimer.setText(AppUtils.formatDuration(delay));
                }
                return;
            }
            case 1: {
                // The recording ended: back is let through again and the screen closes.
                if (!((Boolean) obj)) {
                    fragment.callback.setEnabled(false);
                    // Popping the back stack returns to the screen that opened this one; a true
                    // value changes nothing.
                    NavHostFragment.findNavController(fragment).popBackStack();
                }
                return;
            }
            default: {
                // A null level is ignored, so the meter keeps its last value.
                if (obj != null) {
                    fragment.binding.mSoundLevelView.animateTo((Float) obj);
                }
            }
        }
    }
}
