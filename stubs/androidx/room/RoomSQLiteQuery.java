// Stand-in for Room's RoomSQLiteQuery: a query and the long arguments bound to its ? placeholders.
package androidx.room;

public final class RoomSQLiteQuery {
    public final String sql;
    /** One slot per ?, in order; unbound slots stay 0. */
    public final long[] args;

    public RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new long[argCount];
    }

    public static RoomSQLiteQuery obtain(int argCount, String sql) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    /** index counts from 1, as in SQLite. */
    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    /** Queries are not pooled, so there is nothing to hand back. */
    public void release() {
    }
}
