/*
 * List row of view type 3 for a chunk spanning id to endId, with mutable metadata.
 */
package app.media;

import java.util.ArrayList;

import list.ListItem;

public final class ChunkItem implements ListItem, Comparable {
    public ArrayList tags;
    public String path;
    public String artist;
    public String album;
    public String title;
    public boolean imported;
    public Long duration;
    public long size;
    public final long id;
    public final long endId;

    @Override
    public final int compareTo(Object other) {
        // Sorts by descending id: this.id 5 against other.id 9 gives 4, so the item with id 9
        // comes first.
        return (int) (((ChunkItem) other).id - this.id);
    }

    @Override
    public final int getViewType() {
        return 3;
    }

    @Override
    public final long getId() {
        return id;
    }

    public ChunkItem(long id, long endId) {
        this.id = id;
        this.endId = endId;
    }
}
