// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat31Impl (API 31+); builds the same payload as the legacy one.
package viewsupport;

import android.content.ClipData;

public final class PlatformContentBuilder extends ContentBuilder {
    public PlatformContentBuilder(ClipData clip, int source) {
        super(clip, source);
    }
}
