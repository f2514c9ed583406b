/*
 * Runs session_table access through the shared Database. Each method asserts it is off the main
 * thread before touching the database. Writes run inside a transaction that commits only if
 * setTransactionSuccessful is reached, so an exception rolls the change back. Queries and pooled
 * statements are always released in finally blocks.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorleto.sleeprecorder.db.Database;

import app.media.GroupHeaderItem;
import daosupport.InsertAdapter;

/**
 * Session table access. Every call must run off the main thread.
 */
public final class SessionDao {
    public final Database database;
    public final InsertAdapter insertAdapter;
    public final SessionEntityAdapter deletionAdapter;
    public final SessionEntityAdapter updateAdapter;
    public final SessionStatement deleteByIdStatement;
    public final SessionStatement updateNoteStatement;

    public SessionDao(Database database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(this, database, 0);
        this.deletionAdapter = new SessionEntityAdapter(this, database, 0);
        this.updateAdapter = new SessionEntityAdapter(this, database, 1);
        this.deleteByIdStatement = new SessionStatement(database, 0);
        this.updateNoteStatement = new SessionStatement(database, 3);
    }

    public boolean exists(long id) {
        // EXISTS always returns one row holding 0 or 1. An id that is not in the table gives
        // false.
        RoomSQLiteQuery query = RoomSQLiteQuery.obtain(1, "SELECT EXISTS(SELECT 1 FROM session_table WHERE id=?)");
        query.bindLong(1, id);
        database.assertNotOnMainThread();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts a new session row; the id must not be in the table yet.
     */
    public void insert(GroupHeaderItem session) {
        database.assertNotOnMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(session);
            // Without this call endTransaction rolls back, so an exception from insert leaves the
            // table unchanged.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteById(Long id) {
        database.assertNotOnMainThread();
        // The statement comes from a pool and is bound fresh on every call. The finally block
        // below returns it to the pool.
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        if (id == null) {
            // A null id is bound as SQL NULL instead of being unboxed, which would throw
            // NullPointerException.
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released only after the transaction has ended, so the statement is not returned to
            // the pool while it is still executing.
            deleteByIdStatement.release(statement);
        }
    }
}
