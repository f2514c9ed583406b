package app.storage.dao;

import persistence.BaseDatabase;
import support.SharedStatement;

public final class DecibelDeleteStatement extends SharedStatement {
    // Selects which delete statement this instance supplies
    public final int variant;

    public DecibelDeleteStatement(BaseDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        // Only variant 0 clears the whole table; any other value gives the per-recording delete
        // that binds recordingId.
        switch (this.variant) {
            case 0: {
                return "DELETE FROM decibel_table";
            }
        }
        return "DELETE FROM decibel_table WHERE recordingId=?";
    }
}
