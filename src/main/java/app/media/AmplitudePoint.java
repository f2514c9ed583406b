package app.media;

/**
 * Mutable offset and amplitude pair with no validation.
 */
public final class AmplitudePoint {
    public long offset;
    public float amplitude;
}
