/*
 * List row of view type 7 that holds the given int array without copying it; its stable id is
 * always 7.
 */
package app.media;

import list.ListItem;

public final class IntArrayItem implements ListItem {
    public final int[] values;

    @Override
    public final int getViewType() {
        return 7;
    }

    @Override
    public final long getId() {
        return 7;
    }

    public IntArrayItem(int[] values) {
        this.values = values;
    }
}
