// Stand-in for androidx.core's ContentInfoCompat.Builder: makes a payload of a clip and its source; no receiver here reads a link URI or extras.
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import viewcompat.ContentPayload;
import viewcompat.ContentPayloadImpl;

public abstract class ContentBuilder {
    public final ClipData clip;
    public final int source;

    public ContentBuilder(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    public final void setLinkUri(Uri linkUri) {
    }

    public final void setExtras(Bundle extras) {
    }

    /** Flags start at 0: the clip is not asked for as plain text. */
    public final ContentPayload build() {
        return new ContentPayload(new ContentPayloadImpl(clip, source, 0));
    }
}
