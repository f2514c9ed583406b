// Stand-in for the delete statements of the DAO that DecibelDao's variant 1 merges in; nothing builds that variant and its table is not known.
package daosupport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class QueryStatement extends SharedSQLiteStatement {
    public QueryStatement(Object owner, RoomDatabase database, int variant) {
        super(database);
    }

    @Override
    public final String createQuery() {
        throw new UnsupportedOperationException("No statement for the variant-1 DAO");
    }
}
