/*
 * Dialog button handler that reads the checkbox on the UI thread, posts a RefreshTask for the
 * given session to the day fragment's background handler, and dismisses the dialog. The checked
 * state decides whether recordings with a set album are removed as well.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.lorleto.sleeprecorder.fragment.DayFragment;

import app.media.GroupHeaderItem;

public final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    public final DayFragment fragment;
    public final GroupHeaderItem recording;
    public final CheckBox checkBox;

    public FavoriteDialogListener(DayFragment fragment, GroupHeaderItem session, CheckBox checkBox) {
        this.fragment = fragment;
        this.recording = session;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean isChecked = checkBox.isChecked();
        fragment.backgroundHandler.post(new RefreshTask(fragment, recording, isChecked));

        dialogInterface.dismiss();
    }
}
