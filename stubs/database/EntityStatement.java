// Stand-in for Room's EntityInsertionAdapter: a shared statement that binds one entity and runs it as an insert.
package database;

import androidx.sqlite.db.SupportSQLiteStatement;

import persistence.BaseDatabase;
import support.SharedStatement;

public abstract class EntityStatement extends SharedStatement {
    public EntityStatement(BaseDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, Object entity);

    public final void insert(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
