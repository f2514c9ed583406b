/*
 * Shows a toast of the session-deleted string followed by message, using the fragment's context.
 * If sessionCount is 0, it then casts that context to AppCompatActivity and calls onBackPressed to
 * leave the day screen.
 */
package app.tasks;

import android.widget.Toast;

import com.lorleto.sleeprecorder.App;

import androidx.appcompat.app.AppCompatActivity;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;

/**
 * Runs on the main thread after a session deletion. It shows the toast, and leaves the day screen
 * when no session of the day is left.
 */
public final class CountUpdateTask implements Runnable {
    public final DayFragment fragment;
    public final String message;
    public final int sessionCount;

    public CountUpdateTask(DayFragment fragment, String message, int sessionCount) {
        this.fragment = fragment;
        this.message = message;
        this.sessionCount = sessionCount;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.context, App.instance.getString(R.string.session_deleted) + message, Toast.LENGTH_SHORT).show();

        // sessionCount is taken as the caller passed it. Any non-zero value, negative ones
        // included, keeps the screen open.
        if (sessionCount == 0) {
            // A ClassCastException when the context is not an AppCompatActivity, or any exception
            // from onBackPressed, is caught and ignored. The toast has already been shown, and the
            // screen then stays open.
            try {
                ((AppCompatActivity) fragment.context).onBackPressed();
            } catch (Exception ignored) {
            }
        }
    }
}
