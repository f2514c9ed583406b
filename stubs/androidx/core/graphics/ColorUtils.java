// Stand-in for androidx.core's ColorUtils.compositeColors: lays a foreground color over a background color.
package androidx.core.graphics;

public final class ColorUtils {
    public static int compositeColors(int foreground, int background) {
        float fa = (foreground >>> 24) / 255f;
        float ba = (background >>> 24) / 255f;
        // Works in floats and rounds, where androidx uses truncating integer arithmetic, so a
        // channel can differ by one.
        float a = fa + ba * (1f - fa);
        if (a == 0f) {
            return 0;
        }
        int r = channel((foreground >> 16) & 0xFF, fa, (background >> 16) & 0xFF, ba, a);
        int g = channel((foreground >> 8) & 0xFF, fa, (background >> 8) & 0xFF, ba, a);
        int b = channel(foreground & 0xFF, fa, background & 0xFF, ba, a);
        return (Math.round(a * 255f) << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int fc, float fa, int bc, float ba, float a) {
        return Math.round((fc * fa + bc * ba * (1f - fa)) / a);
    }
}
