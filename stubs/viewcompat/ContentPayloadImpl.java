// Stand-in for androidx.core's ContentInfoCompat.Compat: the clip, source and flags of a payload.
package viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentPayloadImpl {
    public final ClipData clip;
    public final int source;
    public final int flags;
    public final Uri linkUri;
    public final Bundle extras;

    public ContentPayloadImpl(ClipData clip, int source, int flags, Uri linkUri, Bundle extras) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
        this.linkUri = linkUri;
        this.extras = extras;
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
