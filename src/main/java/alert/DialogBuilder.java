/*
 * Subclasses AlertDialog.Builder and only forwards the context, adding no behaviour of its own.
 */
package alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The settings screen's dialogs.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
