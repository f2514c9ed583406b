// Stand-in for androidx ContextCompat.getColor under its minified name.
package a0;

import android.content.Context;

import compat.ColorResolver;

public final class f_2 {
    public static int b(Context context, int id) {
        return ColorResolver.getColor(context, id);
    }
}
