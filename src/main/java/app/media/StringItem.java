/*
 * List row of view type 9; its id hashes the text, and String.valueOf turns a null text into
 * "null" first.
 */
package app.media;

import list.ListItem;

public final class StringItem implements ListItem {
    public final String text;

    @Override
    public final int getViewType() {
        return 9;
    }

    @Override
    public final long getId() {
        return String.valueOf(text).hashCode();
    }

    public StringItem(String text) {
        this.text = text;
    }
}
