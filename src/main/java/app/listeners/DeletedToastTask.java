package app.listeners;

import android.widget.Toast;

import com.lorleto.sleeprecorder.App;

import androidx.appcompat.app.AppCompatActivity;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the main thread after a day deletion. It shows the toast and may leave the screen.
 */
public final class DeletedToastTask implements Runnable {
    public final DayFragment fragment;
    public final String message;
    public final List list;
    public final int expectedCount;

    /**
     * expectedCount is the number of recording rows that were shown, and deleted holds the rows
     * actually deleted.
     */
    public DeletedToastTask(DayFragment fragment, String message, int expectedCount, ArrayList deleted) {
        this.fragment = fragment;
        this.message = message;
        this.expectedCount = expectedCount;
        this.list = deleted;
    }

    @Override
    public final void run() {
        DayFragment dayFragment = fragment;

        String deletedMessage = App.instance.getString(R.string.day_deleted) + message;
        Toast.makeText(dayFragment.context, deletedMessage, Toast.LENGTH_SHORT).show();

        // Leave the day screen when every recording of it was deleted
        if (expectedCount == list.size()) {
            // Any exception from going back is swallowed, so the toast remains the only visible
            // result.
            try {
                ((AppCompatActivity) dayFragment.context).onBackPressed();
            } catch (Exception ignored) {
            }
        }
    }
}
