// Stand-in for Room's EntityDeletionOrUpdateAdapter: an entity statement that callers run as a delete or update.
package androidx.room;

import androidx.room.RoomDatabase;

/**
 * Room's version runs executeUpdateDelete through handle, not executeInsert.
 */
public abstract class EntityDeletionOrUpdateAdapter extends EntityInsertionAdapter {
    /** The int is the merged class's variant; this base has no use for it. */
    public EntityDeletionOrUpdateAdapter(RoomDatabase database, int variant) {
        super(database);
    }
}
