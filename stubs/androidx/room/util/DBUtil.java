// Stand-in for Room's DBUtil: runs a query on the database and returns its cursor.
package androidx.room.util;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class DBUtil {
    /** maybeCopy is ignored: the cursor is returned as SQLite gives it. */
    public static Cursor query(RoomDatabase database, RoomSQLiteQuery query, boolean maybeCopy) {
        return database.query(query);
    }
}
