// Stand-in for androidx.core's ContentInfoCompat: a content payload passed to a view, its clip, source and flags, and the
// builders below and from API 31 that make one of a clip and its source; no receiver here reads a link URI or extras.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentInfoCompat {
    public final Compat impl;

    public ContentInfoCompat(Compat impl) {
        this.impl = impl;
    }

    /** The clip, source and flags of a payload. */
    public static final class Compat {
        public final ClipData clip;
        public final int source;
        public final int flags;

        public Compat(ClipData clip, int source, int flags) {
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

    public abstract static class BuilderCompat {
        public final ClipData clip;
        public final int source;

        public BuilderCompat(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        /**
         * Drops the URI, where androidx stores it with the payload.
         */
        public final void setLinkUri(Uri linkUri) {
        }

        /**
         * Drops the bundle, where androidx stores it as the payload's extras.
         */
        public final void setExtras(Bundle extras) {
        }

        /** Flags start at 0: the clip is not asked for as plain text. */
        public final ContentInfoCompat build() {
            return new ContentInfoCompat(new Compat(clip, source, 0));
        }
    }

    /** Below API 31. */
    public static final class BuilderCompatImpl extends BuilderCompat {
        public BuilderCompatImpl(ClipData clip, int source) {
            super(clip, source);
        }
    }

    /** API 31 and up; builds the same payload as the one below. */
    public static final class BuilderCompat31Impl extends BuilderCompat {
        /**
         * Builds the same Compat, where androidx wraps a platform ContentInfo.
         */
        public BuilderCompat31Impl(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
