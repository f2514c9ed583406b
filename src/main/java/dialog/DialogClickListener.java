package dialog;

import android.content.DialogInterface;

/**
 * The negative button of the delete and note dialogs: it only closes the dialog. kind tells the
 * dialogs apart.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
