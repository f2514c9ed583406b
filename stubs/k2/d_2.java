// Stand-in for androidx PopupMenu over the platform PopupMenu: b is its menu, d its popup helper, e the item click listener.
package k2;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import j.b0_2;
import j.p_2;

public final class d_2 {
    public final Object b;
    public final Object d;
    public PopupMenu.OnMenuItemClickListener e;

    public d_2(Context context, View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
        this.b = new p_2(popup.getMenu());
        this.d = new b0_2(popup, anchor);
    }
}
