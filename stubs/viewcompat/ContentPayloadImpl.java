// Stand-in for androidx.core's ContentInfoCompat.Compat: the clip, source and flags of a payload.
package viewcompat;

import android.content.ClipData;

public final class ContentPayloadImpl {
    public final ClipData clip;
    public final int source;
    public final int flags;

    public ContentPayloadImpl(ClipData clip, int source, int flags) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
    }

    public ClipData getClip() {
        return clip;
    }

    public int getSource() {
        return source;
    }

    public int getFlags() {
        return flags;
    }
}
