// Stand-in for androidx.core's InputContentInfoCompat: holds the content item handed over by an IME.
package androidx.core.view.inputmethod;

import app.input.ContentInfoSource;

public final class InputContentInfoCompat {
    public final ContentInfoSource impl;

    public InputContentInfoCompat(ContentInfoSource impl) {
        this.impl = impl;
    }
}
