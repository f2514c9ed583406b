// Stand-in for Room's generated insert adapters of the app's DAOs: 7 a decibel row, 8 a recording row, any other variant a session row.
package daosupport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.ChunkItem;
import app.media.GroupHeaderItem;
import app.media.TimeRange;

public final class InsertAdapter extends EntityInsertionAdapter {
    public final int variant;

    public InsertAdapter(Object owner, RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 7:
                return "INSERT INTO decibel_table (recordingId,startTime,endTime,db) VALUES (?,?,?,?)";
            case 8:
                return "INSERT INTO recording_table (id,sessionId,alias,path,duration,size,imported) VALUES (?,?,?,?,?,?,?)";
            default:
                return "INSERT INTO session_table (id,endTime,imported,note) VALUES (?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 7: {
                TimeRange range = (TimeRange) entity;
                statement.bindLong(1, range.position);
                statement.bindLong(2, range.start);
                statement.bindLong(3, range.end);
                statement.bindDouble(4, range.scale);
                return;
            }
            case 8: {
                ChunkItem chunk = (ChunkItem) entity;
                statement.bindLong(1, chunk.id);
                statement.bindLong(2, chunk.endId);
                if (chunk.album == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, chunk.album);
                }
                if (chunk.path == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, chunk.path);
                }
                if (chunk.duration == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, chunk.duration);
                }
                statement.bindLong(6, chunk.size);
                statement.bindLong(7, chunk.imported ? 1 : 0);
                return;
            }
            default: {
                GroupHeaderItem session = (GroupHeaderItem) entity;
                statement.bindLong(1, session.id);
                if (session.endTime == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, session.endTime);
                }
                statement.bindLong(3, session.imported ? 1 : 0);
                if (session.note == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, session.note);
                }
            }
        }
    }
}
