// Stand-in for androidx ResourcesCompat.loadFont: loads a font resource by id, or null when it cannot be loaded.
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public final class ResourcesCompat {
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, Object callback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        try {
            // Ignores value, style and callback, where androidx uses them to resolve the font and
            // report it.
            return context.getResources().getFont(id);
        } catch (Exception e) {
            return null;
        }
    }
}
