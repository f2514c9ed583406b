/*
 * Wraps one JTransforms DoubleFFT_1D, whose tables are built once for n, so an instance is reused
 * for each length. For n = 8, the array needs off + 16 entries.
 */
package fft;

import org.jtransforms.fft.DoubleFFT_1D;

/**
 * Forward FFT of n real samples, unscaled, any n. The work is done by JTransforms.
 */
public final class FastFourierTransform {
    public final DoubleFFT_1D fft;

    public FastFourierTransform(int n) {
        this.fft = new DoubleFFT_1D(n);
    }

    /**
     * In place: a[off .. off+n) holds the real input, and a needs 2n entries from off. The n complex
     * bins come back interleaved (a[off+2k] real, a[off+2k+1] imaginary), the mirrored upper half
     * included.
     */
    public final void transform(int off, double[] a) {
        fft.realForwardFull(a, off);
    }
}
