/*
 * Builds a static table of A-weighting gains once, at class load, for each bin of an
 * AudioConfig.bufferSize FFT, so a spectrum can be weighted by multiplying bin by bin.
 */
package audio;

import app.recording.util.AudioConfig;

/**
 * A-weighting gain per FFT bin for AudioConfig.bufferSize samples at AudioConfig.sampleRate. Bin k
 * stands for min(k, n - k) * sampleRate / n Hz, so the mirrored upper half gets the same gains.
 * The gain is 1 at 1 kHz and 0 at 0 Hz.
 */
public final class FrequencyWeights {
    public static final double[] values;

    static {
        int n = AudioConfig.bufferSize;
        double rate = AudioConfig.sampleRate;
        values = new double[n];
        for (int k = 0; k < n; k++) {
            // With n = 8 and a rate of 8000, bins 1 and 7 both map to 1000 Hz and get gain 1,
            // while bin 0 maps to 0 Hz and gets 0.
            values[k] = aWeight(Math.min(k, n - k) * rate / n);
        }
    }

    /** Linear A-weighting gain at f Hz (IEC 61672), normalised by +2.0 dB to 1 at 1 kHz. */
    public static double aWeight(double f) {
        double fSquared = f * f;
        double ra = (12194.0 * 12194.0 * fSquared * fSquared)
                / ((fSquared + 20.6 * 20.6)
                * Math.sqrt((fSquared + 107.7 * 107.7) * (fSquared + 737.9 * 737.9))
                * (fSquared + 12194.0 * 12194.0));
        // Without the 10^(2/20) factor, about 1.259, the curve is only about 0.794 at 1 kHz.
        return ra * Math.pow(10.0, 2.0 / 20.0);
    }
}
