/*
 * Mutable holder for a long array of timestamps and a float array of amplitudes.
 */
package app.media;

public final class SampleBuffers {
    public long[] timestamps;
    public float[] amplitudes;
}
