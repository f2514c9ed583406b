package app.media;

/**
 * Mutable pair. Nothing here enforces start <= end.
 */
public final class LongPair {
    public long start;
    public long end;
}
