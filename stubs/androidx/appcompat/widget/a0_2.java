// Stand-in for a merged two-field record: kind 11 is the adapter's diff callback over the old list and the new list; kind 7 is a local broadcast (intent, receivers).
package androidx.appcompat.widget;

import java.util.List;

import list.ListItem;

public final class a0_2 {
    public final Object first;
    public final Object second;

    /** Kind 7: (intent, 7, receivers). */
    public a0_2(Object first, int kind, Object second) {
        this.first = first;
        this.second = second;
    }

    /** Kind 11: (old list, new list, 11). */
    public a0_2(Object oldList, Object newList, int kind) {
        this.first = oldList;
        this.second = newList;
    }

    /** Same view type and same id. */
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        ListItem oldItem = (ListItem) ((List) first).get(oldPosition);
        ListItem newItem = (ListItem) ((List) second).get(newPosition);
        return oldItem.getType() == newItem.getType() && oldItem.getId() == newItem.getId();
    }
}
