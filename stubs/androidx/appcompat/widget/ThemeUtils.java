// Stand-in for appcompat's ThemeUtils: state sets and theme color lookups.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class ThemeUtils {
    /** Disabled. */
    public static final int[] b = {-android.R.attr.state_enabled};
    /** Focused. */
    public static final int[] c = {android.R.attr.state_focused};
    /** Pressed. */
    public static final int[] d_3 = {android.R.attr.state_pressed};
    /** Checked. */
    public static final int[] e = {android.R.attr.state_checked};
    /** Any other state. */
    public static final int[] f = new int[0];

    /** The theme color's disabled variant: its list's disabled color, else the color at half alpha. */
    public static int getDisabledThemeAttrColor(Context context, int attr) {
        ColorStateList list = getThemeAttrColorStateList(context, attr);
        if (list != null && list.isStateful()) {
            return list.getColorForState(b, list.getDefaultColor());
        }
        int color = getThemeAttrColor(context, attr);
        return (color & 0x00FFFFFF) | ((Math.round((color >>> 24) * 0.5f)) << 24);
    }

    /** The theme color for the attribute, 0 when the theme has none. */
    public static int getThemeAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The theme color list for the attribute, null when the theme has none. */
    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
