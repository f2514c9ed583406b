/*
 * Closes the dialog it is attached to on any button press; it reads neither kind nor which.
 */
package dialog;

import android.content.DialogInterface;

/**
 * The negative button of the delete and note dialogs: it only closes the dialog, whatever its kind.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
