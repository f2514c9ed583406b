/*
 * Stateless list row whose view type and stable id are both the constant 8.
 */
package app.media;

import list.ListItem;

public final class FooterItem implements ListItem {
    @Override
    public final int getViewType() {
        return 8;
    }

    @Override
    public final long getId() {
        return 8;
    }
}
