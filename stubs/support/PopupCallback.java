// Stand-in for appcompat's merged PopupWindow.OnDismissListener; the popup's owner is kept as target.
package support;

import android.widget.PopupWindow;

public class PopupCallback implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public PopupCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Nothing listens for the dismiss in this app. */
    @Override
    public void onDismiss() {
    }
}
