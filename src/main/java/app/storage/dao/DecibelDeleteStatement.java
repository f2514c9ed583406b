/*
 * Supplies the SQL for one of two delete statements on decibel_table; Room's SharedSQLiteStatement
 * compiles the text from createQuery and reuses the compiled statement across acquire and release.
 */
package app.storage.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DecibelDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement this instance supplies
    public final int variant;

    public DecibelDeleteStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        // Only 0 gives the unfiltered delete; 1 and every other value fall through to the filtered
        // form, whose single parameter at index 1 takes the recording id.
        switch (this.variant) {
            case 0: {
                return "DELETE FROM decibel_table";
            }
        }
        return "DELETE FROM decibel_table WHERE recordingId=?";
    }
}
