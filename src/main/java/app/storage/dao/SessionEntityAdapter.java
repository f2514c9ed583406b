/*
 * Acts as Room's delete-or-update adapter for two entity kinds, chosen by variant: 0 deletes a
 * session row by id, 1 rewrites a session row, and any other value deletes a recording row by id.
 * createQuery and bind must agree on placeholders, so both switch on the same field. bind casts
 * the entity to GroupHeaderItem for 0 and 1 and to ChunkItem otherwise, so passing the other type
 * throws ClassCastException.
 */
package app.storage.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorleto.sleeprecorder.db.Database;

import app.media.ChunkItem;
import app.media.GroupHeaderItem;

public final class SessionEntityAdapter extends EntityDeletionOrUpdateAdapter {
    // 0: delete session, 1: update session, otherwise delete recording
    public final int variant;
    public final Object owner;

    public SessionEntityAdapter(Object owner, Database database, int variant) {
        super(database, 0);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM `session_table` WHERE `id` = ?";
            case 1:
                // UPDATE OR ABORT makes a constraint conflict abort this statement with an error,
                // rather than replacing or skipping the row.
                return "UPDATE OR ABORT `session_table` SET `id` = ?,`endTime` = ?,`imported` = ?,`note` = ? WHERE `id` = ?";
            default:
                return "DELETE FROM `recording_table` WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 0:
                bindSession(statement, (GroupHeaderItem) entity);
                return;
            case 1:
                bindSession(statement, (GroupHeaderItem) entity);
                return;
            default:
                statement.bindLong(1, ((ChunkItem) entity).id);
                return;
        }
    }

    public final void bindSession(SupportSQLiteStatement statement, GroupHeaderItem session) {
        switch (this.variant) {
            case 0:
                statement.bindLong(1, session.id);
                return;
            // Reached for variant 1, this fills all five placeholders. The id is bound both as the
            // new id and in the WHERE clause, so the row keeps its key. For example, id 42 with no
            // end time, imported, and note "late" binds 42, NULL, 1, "late", 42.
            default: {
                statement.bindLong(1, session.id);
                Long endTime = session.endTime;
                // Nullable columns need bindNull, because bindLong takes a primitive and unboxing
                // a null Long would throw.
                if (endTime == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, endTime);
                }
                // SQLite has no boolean type, so imported is stored as 1 or 0.
                statement.bindLong(3, session.imported ? 1 : 0);
                String note = session.note;
                if (note == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, note);
                }
                statement.bindLong(5, session.id);
                return;
            }
        }
    }
}
