// Stand-in for a merged two-field record: kind 11 is the adapter's diff callback over old list i and new list j; kind 7 is a local broadcast (intent i, receivers j).
package androidx.appcompat.widget;

import java.util.List;

import list.ListItem;

public final class a0_2 {
    public final Object i;
    public final Object j;

    /** Kind 7: (intent, 7, receivers). */
    public a0_2(Object first, int kind, Object second) {
        this.i = first;
        this.j = second;
    }

    /** Kind 11: (old list, new list, 11). */
    public a0_2(Object oldList, Object newList, int kind) {
        this.i = oldList;
        this.j = newList;
    }

    /** areItemsTheSame: same view type and same id. */
    public boolean f(int oldPosition, int newPosition) {
        ListItem oldItem = (ListItem) ((List) i).get(oldPosition);
        ListItem newItem = (ListItem) ((List) j).get(newPosition);
        return oldItem.getType() == newItem.getType() && oldItem.getId() == newItem.getId();
    }
}
