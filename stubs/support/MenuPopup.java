// Stand-in for appcompat's MenuPopupHelper: a menu model anchored to a view, with gravity and dismiss listener.
package support;

import android.content.Context;
import android.view.View;

public class MenuPopup {
    public final Context context;
    public final View anchor;
    public final MenuModel menu;
    public int gravity;
    public PopupCallback dismissListener;

    public MenuPopup(int styleAttr, int styleRes, Context context, View anchor, MenuModel menu, boolean overflowOnly) {
        this.context = context;
        this.anchor = anchor;
        this.menu = menu;
    }
}
