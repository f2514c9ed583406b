// Stand-in for androidx PopupMenu over the platform PopupMenu: b is its menu, d its popup helper, e the item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public final class PopupMenu {
    public final Object b;
    public final Object d;
    public android.widget.PopupMenu.OnMenuItemClickListener e;

    public PopupMenu(Context context, View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        popup.setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
        this.b = new MenuBuilder(popup.getMenu());
        this.d = new MenuPopupHelper(popup, anchor);
    }
}
