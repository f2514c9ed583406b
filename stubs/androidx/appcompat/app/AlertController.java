// Stand-in for appcompat's AlertController: its AlertParams, where j and k are the neutral button's text and listener.
package androidx.appcompat.app;

import android.content.DialogInterface;

public final class AlertController {
    public static final class AlertParams {
        public CharSequence j;
        public DialogInterface.OnClickListener k;
    }
}
