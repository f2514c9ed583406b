/*
 * Lets one receiver class serve three fragments: kind picks what the fragment's broadcast does and
 * which fragment type the stored object is cast to, so kind and fragment must match when the
 * receiver is built.
 */
package appcompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.tasks.KindTask;

import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.MonthFragment;
import com.lorleto.sleeprecorder.fragment.SleepFragment;
import com.lorleto.sleeprecorder.fragment.StatisticsFragment;

/**
 * kind 5: time broadcasts refresh the SleepFragment clock. kind 6: ACTION_DATA_CHANGED reloads the
 * StatisticsFragment data. kind 7: ACTION_DATA_CHANGED reloads the MonthFragment lists.
 */
public final class FragmentReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object fragment;

    public FragmentReceiver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 5:
                ((SleepFragment) fragment).updateTime();
                return;
            case 6:
                // The statistics reload runs as a KindTask of kind 13 on Database.executor, off
                // the thread that delivers the broadcast.
                Database.executor.execute(new KindTask(13, ((StatisticsFragment) fragment).viewModel));
                return;
            // Every kind other than 5 and 6 lands here and casts to MonthFragment.
            default:
                ((MonthFragment) fragment).onRecordingsChanged();
        }
    }
}
