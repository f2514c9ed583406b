// Stand-in for androidx PopupMenu over the platform PopupMenu: its menu, its popup helper and the item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * Wraps the platform PopupMenu, unlike androidx, which builds its own MenuBuilder and
 * MenuPopupHelper.
 */
public final class PopupMenu {
    public final Object mMenu;
    public final Object mPopup;
    public android.widget.PopupMenu.OnMenuItemClickListener mMenuItemClickListener;

    public PopupMenu(Context context, View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        popup.setOnMenuItemClickListener(item -> mMenuItemClickListener != null && mMenuItemClickListener.onMenuItemClick(item));
        this.mMenu = new MenuBuilder(popup.getMenu());
        this.mPopup = new MenuPopupHelper(popup, anchor);
    }
}
