/*
 * List row of view type 1 carrying a name; its stable id is the id given at construction.
 */
package app.media;

import list.ListItem;

public final class HeaderItem implements ListItem {
    public String name;
    public final long id;

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final long getId() {
        return id;
    }

    public HeaderItem(long id) {
        this.id = id;
    }
}
