/*
 * Writes one text value into one row of a table when run, and it must run off the main thread.
 * Kind 0 takes the TintManager stored in the owner's h field and runs its buttonIds statement,
 * which sets a recording's alias. Every other kind takes a SessionDao from the same field and runs
 * its updateNoteStatement. Both paths bind the text at index 1 and the row id at index 2.
 */
package app.storage.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.internal.ads.cf1;

public final class UpdateNoteTask
implements Runnable {
    public final int kind;
    public final String note;
    public final Object owner;
    public final long rowId;

    public UpdateNoteTask(Object owner, long rowId, String note, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.rowId = rowId;
        this.note = note;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                cf1 holder = (cf1) owner;
                SessionDao sessionDao = (SessionDao) holder.h;
                // Room's assertNotOnMainThread throws when called on the main thread, unless the
                // database allows main-thread queries.
                sessionDao.database.assertNotOnMainThread();
                SupportSQLiteStatement statement = sessionDao.updateNoteStatement.acquire();
                if (note == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, note);
                }
                statement.bindLong(2, rowId);
                // The statement is acquired before the transaction and released in the finally
                // block after endTransaction, so it goes back for reuse even when
                // executeUpdateDelete throws. Without setTransactionSuccessful, endTransaction
                // rolls the change back.
                sessionDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    sessionDao.database.setTransactionSuccessful();
                } finally {
                    sessionDao.database.endTransaction();
                    sessionDao.updateNoteStatement.release(statement);
                }
                return;
            }
            case 0: {
                cf1 holder = (cf1) owner;
                TintManager recordingDao = (TintManager) holder.h;
                RoomDatabase database = (RoomDatabase) recordingDao.toolbarIds;
                database.assertNotOnMainThread();
                // buttonIds holds the alias update built by TintManager's Database constructor;
                // for an instance built by any other constructor, this cast fails.
                SharedSQLiteStatement updateStatement = (SharedSQLiteStatement) recordingDao.buttonIds;
                SupportSQLiteStatement statement = updateStatement.acquire();
                // A null note sets the column to SQL NULL rather than to an empty string.
                if (note == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, note);
                }
                statement.bindLong(2, rowId);
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    updateStatement.release(statement);
                }
                return;
            }
        }
    }
}
