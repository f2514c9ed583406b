/*
 * List row of view type 5 for a label tied to an id.
 */
package app.media;

import list.ListItem;

public final class LabeledItem implements ListItem {
    public final long id;
    public final String label;

    @Override
    public final int getViewType() {
        return 5;
    }

    @Override
    public final long getId() {
        // The id and label are joined before hashing: id 7 with label "a" hashes "7_a".
        return (id + "_" + label).hashCode();
    }

    public LabeledItem(String label, long id) {
        this.id = id;
        this.label = label;
    }
}
