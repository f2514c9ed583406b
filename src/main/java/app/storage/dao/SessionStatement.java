/*
 * Supplies one of four statements on session_table, chosen by variant: delete by id, delete all
 * rows, delete an id range, or, for any other value, set a note with the note at index 1 and the
 * id at index 2.
 */
package app.storage.dao;

import androidx.room.SharedSQLiteStatement;

import com.lorleto.sleeprecorder.db.Database;

public final class SessionStatement extends SharedSQLiteStatement {
    // Selects which session statement this instance supplies
    public final int variant;

    public SessionStatement(Database database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0: {
                return "DELETE FROM session_table WHERE id=?";
            }
            case 1: {
                return "DELETE FROM session_table";
            }
            case 2: {
                // BETWEEN includes both ends, so binding 5 and 9 deletes ids 5 through 9, and a
                // lower bound above the upper one matches nothing.
                return "DELETE FROM session_table WHERE id BETWEEN ? AND ?";
            }
        }
        return "UPDATE session_table SET note=? WHERE id=?";
    }
}
