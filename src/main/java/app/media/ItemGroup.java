/*
 * Mutable pairing of a GroupHeaderItem with the raw list of its items.
 */
package app.media;

import java.util.ArrayList;

public final class ItemGroup {
    public GroupHeaderItem header;
    public ArrayList items;
}
