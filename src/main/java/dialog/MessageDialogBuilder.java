/*
 * A platform AlertDialog.Builder under its own type; it adds nothing beyond the constructor.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog with a title and a message view, built by AppUtils.createMessageDialog.
 */
public class MessageDialogBuilder extends AlertDialog.Builder {
    public MessageDialogBuilder(Context context) {
        super(context);
    }
}
