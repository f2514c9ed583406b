// Stand-in for Room's EntityDeletionOrUpdateAdapter: an entity statement that callers run as a delete or update.
package persistence;

import database.EntityStatement;

public abstract class EntityStatementAdapter extends EntityStatement {
    /** The int is the merged class's variant; this base has no use for it. */
    public EntityStatementAdapter(BaseDatabase database, int variant) {
        super(database);
    }
}
