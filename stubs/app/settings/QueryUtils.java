// Stand-in for Room's DBUtil: runs a query on the database and returns its cursor.
package app.settings;

import android.database.Cursor;

import app.sql.SqlQuery;
import persistence.BaseDatabase;

public final class QueryUtils {
    /** maybeCopy is ignored: the cursor is returned as SQLite gives it. */
    public static Cursor query(BaseDatabase database, SqlQuery query, boolean maybeCopy) {
        return database.query(query);
    }
}
