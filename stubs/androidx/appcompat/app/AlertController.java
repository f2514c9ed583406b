// Stand-in for appcompat's AlertController: its AlertParams, of which the neutral button's text and listener are used.
package androidx.appcompat.app;

import android.content.DialogInterface;

public final class AlertController {
    /**
     * Only two fields here; appcompat's AlertParams holds many more.
     */
    public static final class AlertParams {
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
    }
}
