package app.media;

/**
 * Mutable pair of a session id and a decibel level, with no validation.
 */
public final class AmplitudePoint {
    public long sessionId;
    public float decibel;
}
