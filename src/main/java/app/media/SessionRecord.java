/*
 * List row of view type 2 whose stable id is the constructor id; its other fields are mutable and
 * unvalidated.
 */
package app.media;

import list.ListItem;

public final class SessionRecord implements ListItem {
    public int count;
    public String title;
    public int size;
    public final long id;
    public int level;
    public int rank;

    @Override
    public final int getViewType() {
        return 2;
    }

    @Override
    public final long getId() {
        return id;
    }

    public SessionRecord(long id) {
        this.id = id;
    }
}
