/*
 * Supplies one of three statements on recording_table, chosen by variant: 0 deletes the row whose
 * id is bound at index 1, 1 deletes every row, and any other value renames a row by binding the
 * new alias at index 1 and the id at index 2.
 */
package app.storage.dao;

import androidx.room.SharedSQLiteStatement;

import com.lorleto.sleeprecorder.db.Database;

public final class RecordingDeleteStatement extends SharedSQLiteStatement {
    // Selects which recording statement this instance supplies
    public final int variant;

    public RecordingDeleteStatement(Database database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0: {
                return "DELETE FROM recording_table WHERE id=?";
            }
            case 1: {
                return "DELETE FROM recording_table";
            }
        }
        return "UPDATE recording_table SET alias=? WHERE id=?";
    }
}
