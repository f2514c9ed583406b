/*
 * Immutable start, end and scale with a mutable position; the constructor takes scale first, then
 * start and end.
 */
package app.media;

public final class TimeRange {
    public final long start;
    public final float scale;
    public long position;
    public final long end;

    public TimeRange(float scale, long start, long end) {
        this.scale = scale;
        this.start = start;
        this.end = end;
    }
}
