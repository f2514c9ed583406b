// Stand-in for androidx.core's InputContentInfoCompat: holds the content item handed over by an IME.
package content;

import app.input.ContentInfoSource;

public final class ContentInfoHolder {
    public final ContentInfoSource impl;

    public ContentInfoHolder(ContentInfoSource impl) {
        this.impl = impl;
    }
}
