/*
 * Shows a short toast made of the deleted-recordings string followed by message, using the
 * fragment's context, so the fragment must still have a context when the task runs.
 */
package app.compat;

import android.widget.Toast;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;

/**
 * Runs on the main thread after the settings screen deleted all recordings, and shows the toast.
 * kind 9 is that delete-all result.
 */
public final class DecibelUpdate implements Runnable {
    public final SettingsFragment fragment;
    public final String message;

    /**
     * The kind argument is not stored, so every instance shows the same toast whatever kind is
     * passed.
     */
    public DecibelUpdate(SettingsFragment fragment, int kind, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.context, App.instance.getString(R.string.recordings_deleted) + message, Toast.LENGTH_SHORT).show();
    }
}
