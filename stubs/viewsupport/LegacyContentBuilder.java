// Stand-in for androidx.core's ContentInfoCompat.BuilderCompatImpl (below API 31).
package viewsupport;

import android.content.ClipData;

public final class LegacyContentBuilder extends ContentBuilder {
    public LegacyContentBuilder(ClipData clip, int source) {
        super(clip, source);
    }
}
