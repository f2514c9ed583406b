/*
 * Dialog button handler that reads a checkbox, queues a DataLoadTask on a background handler and
 * then dismisses the dialog. Kind 0 treats the fragment as a DayFragment and posts to its
 * backgroundHandler with task kind 0. Any other kind treats it as a SettingsFragment and posts to
 * its deleteHandler with task kind 1.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;

public final class CheckBoxDialogListener implements DialogInterface.OnClickListener {
    /**
     * Must match the fragment's real type, or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;
    public final CheckBox checkBox;

    public CheckBoxDialogListener(Fragment fragment, CheckBox checkBox, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                DayFragment dayFragment = (DayFragment) fragment;
                // The checkbox is read here on the UI thread, and only the boolean value reaches
                // the background task.
                boolean isChecked = checkBox.isChecked();
                dayFragment.backgroundHandler.post(new DataLoadTask(0, dayFragment, isChecked));
                dialogInterface.dismiss();
                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                boolean isChecked = checkBox.isChecked();
                settingsFragment.deleteHandler.post(new DataLoadTask(1, settingsFragment, isChecked));
                dialogInterface.dismiss();
            }
        }
    }
}
