/*
 * List row of view type 4 heading a group, with mutable details.
 */
package app.media;

public final class GroupHeaderItem implements list.ListItem {
    public final long id;
    public int status;
    @Override
    public long getId() {
        // The stable id hashes the id's decimal text; 42 gives "42".hashCode() widened to long.
        return String.valueOf(id).hashCode();
    }
    public String path;
    public String title;
    public boolean imported;
    public Long endTime;
    public Long modifiedAt;
    public int count;
    @Override
    public final int getViewType() {
        return 4;
    }
    public String note;
    public GroupHeaderItem(long id) {
        this.id = id;
    }
}
