// Stand-in for appcompat's AppCompatDrawableManager: the default tint mode and the color filter for a tint.
package androidx.appcompat.widget;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class AppCompatDrawableManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    public static ColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // Builds a new filter on each call; appcompat reuses filters from a cache.
        return new PorterDuffColorFilter(color, mode);
    }
}
