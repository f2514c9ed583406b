// Stand-in for androidx.core's OnReceiveContentListener.
package androidx.core.view;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

public interface OnReceiveContentListener {
    /** Returns what is left unhandled, or null when everything was taken. */
    ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload);
}
