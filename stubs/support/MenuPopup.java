// Stand-in for appcompat's MenuPopupHelper: only the gravity and dismiss listener its caller sets.
package support;

import android.content.Context;
import android.view.View;

public class MenuPopup {
    public int gravity;
    public PopupCallback dismissListener;

    public MenuPopup(int styleAttr, int styleRes, Context context, View anchor, MenuModel menu, boolean overflowOnly) {
    }
}
