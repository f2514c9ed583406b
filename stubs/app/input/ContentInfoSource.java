// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatImpl: what a committed IME content item offers.
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoSource {
    ClipDescription getDescription();

    Object getInputContentInfo();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();
}
