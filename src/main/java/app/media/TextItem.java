/*
 * List row of view type 6 holding text; its stable id is 6 whatever the text.
 */
package app.media;

import list.ListItem;

public final class TextItem implements ListItem {
    public final String text;

    @Override
    public final int getViewType() {
        return 6;
    }

    @Override
    public final long getId() {
        return 6;
    }

    public TextItem(String text) {
        this.text = text;
    }
}
