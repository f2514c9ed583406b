/*
 * One read of raw samples with its decibel level and its time record.
 */
package app.audio;

import app.media.TimeRange;

public final class AudioChunk {
    public float level;
    public short[] samples;
    public TimeRange sampleInfo;
}
