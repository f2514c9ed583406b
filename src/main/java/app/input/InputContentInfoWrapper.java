/*
 * Adapts a platform InputContentInfo to ContentInfoSource, with each getter delegating to the
 * wrapped object. An existing object can be wrapped, or a new one can be built from a content URI,
 * description and link URI through InputContentInfoFactory.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfoSource {
    public final InputContentInfo info;

    @Override
    public final ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public final Object getInputContentInfo() {
        // Returns the wrapped platform object untyped; handleCommit casts it back to
        // InputContentInfo.
        return info;
    }

    @Override
    public final Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public final void requestPermission() {
        info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return info.getLinkUri();
    }

    public InputContentInfoWrapper(Object inputContentInfo) {
        info = (InputContentInfo) inputContentInfo;
    }

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        // prepare() always runs before create() when building from parts.
        InputContentInfoFactory.prepare();
        info = InputContentInfoFactory.create(contentUri, description, linkUri);
    }
}
