package app.media;

/**
 * Mutable pair of a session id and its duration in ms.
 */
public final class LongPair {
    public long sessionId;
    public long duration;
}
