// Stand-in for androidx.core's OnReceiveContentListener.
package viewcompat;

import android.view.View;

public interface ReceiveContentListener {
    /** Returns what is left unhandled, or null when everything was taken. */
    ContentPayload onReceiveContent(View view, ContentPayload payload);
}
