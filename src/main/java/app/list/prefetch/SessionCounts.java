/*
 * A plain holder whose fields default to 0. KindTask fills them from columns 0 to 3 in the order
 * noteCount, sessionCount, recordingCount, favouriteCount.
 */
package app.list.prefetch;

/**
 * The result row of the day-counts query: four counts, filled in by the reader.
 */
public final class SessionCounts {
    public int noteCount;
    public int sessionCount;
    public int recordingCount;
    public int favouriteCount;

    /** The argument is unused; callers pass null. */
    public SessionCounts(Object unused) {
    }
}
