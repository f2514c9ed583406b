// Stand-in for androidx MenuBuilder over a platform Menu.
package androidx.appcompat.view.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Wraps a platform Menu, whereas androidx's MenuBuilder implements Menu itself.
 */
public final class MenuBuilder {
    public final Menu menu;

    public MenuBuilder(Menu menu) {
        this.menu = menu;
    }

    public int size() {
        return menu.size();
    }

    public MenuItem getItem(int index) {
        return menu.getItem(index);
    }

    /** Adds an item. */
    public MenuItem addInternal(int groupId, int itemId, int order, CharSequence title) {
        return menu.add(groupId, itemId, order, title);
    }
}
