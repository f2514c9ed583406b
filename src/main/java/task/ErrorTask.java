/*
 * Posted as a Runnable so the toast appears on whichever thread runs it; the message is always the
 * same string, read through the App instance.
 */
package task;

import android.content.Context;
import android.widget.Toast;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

/**
 * Main-thread toast for a failed lookup. kind 2: the day asked for no longer exists.
 */
public final class ErrorTask implements Runnable {
    public final Context context;

    public ErrorTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, App.instance.getString(R.string.day_not_found), Toast.LENGTH_SHORT).show();
    }
}
