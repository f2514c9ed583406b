// Stand-in for an R8 outline in androidx.core's InputContentInfoCompat: builds the platform InputContentInfo.
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoFactory {
    /** Nothing to prepare on the platform this runs on. */
    public static void prepare() {
    }

    public static InputContentInfo create(Uri contentUri, ClipDescription description, Uri linkUri) {
        return new InputContentInfo(contentUri, description, linkUri);
    }
}
