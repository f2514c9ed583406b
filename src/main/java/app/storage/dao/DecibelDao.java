/*
 * Builds one DAO object that holds a Room database, an insert adapter and two shared statements,
 * and the constructor's variant chooses which statement classes fill these fields. For any variant
 * other than 1, the delete statements come from DecibelDeleteStatement: deleteAllStatement clears
 * decibel_table, and deleteByRecordingStatement removes only the rows matching one bound
 * recordingId.
 */
package app.storage.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import daosupport.InsertAdapter;
import daosupport.QueryStatement;

public final class DecibelDao {
    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByRecordingStatement;

    public final InsertAdapter insertAdapter;

    public final RoomDatabase database;

    public DecibelDao(RoomDatabase database, int variant) {
        super();
        // Variant 1 uses the generic statements, every other value the decibel ones
        if (variant != 1) {
            this.database = database;
            this.insertAdapter = new InsertAdapter(this, database, 7);
            this.deleteAllStatement = new DecibelDeleteStatement(database, 0);
            this.deleteByRecordingStatement = new DecibelDeleteStatement(database, 1);
        } else {
            this.database = database;
            this.insertAdapter = new InsertAdapter(this, database, 4);
            this.deleteAllStatement = new QueryStatement(this, database, 0);
            this.deleteByRecordingStatement = new QueryStatement(this, database, 1);
        }
    }
}
