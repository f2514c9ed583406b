// Stand-in for Room's RoomDatabase: an SQLiteOpenHelper with the guard, transaction, statement and query calls the DAOs make.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class RoomDatabase extends SQLiteOpenHelper {
    public RoomDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Database work must run off the main thread; called there, this throws.
     */
    public void assertNotOnMainThread() {
        // Unlike Room, which skips this check when the database allows main-thread queries, this
        // stub always throws on the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    /**
     * Transactions belong to the calling thread; endTransaction rolls back unless
     * setTransactionSuccessful was called first.
     */
    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(getWritableDatabase().compileStatement(sql));
    }

    /**
     * Runs the query with its arguments bound as longs, so they compare as numbers.
     */
    public Cursor query(RoomSQLiteQuery query) {
        SQLiteDatabase.CursorFactory factory = (db, driver, editTable, program) -> {
            for (int i = 0; i < query.args.length; i++) {
                program.bindLong(i + 1, query.args[i]);
            }
            return new SQLiteCursor(driver, editTable, program);
        };
        return getWritableDatabase().rawQueryWithFactory(factory, query.sql, null, null);
    }
}
