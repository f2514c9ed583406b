// Stand-in for androidx.core's ViewCompat: content insertion into text views and delayed animation posts.
package androidx.core.view;

import android.view.View;
import android.widget.TextView;

import app.widget.ContentReceiver;

public final class ViewCompat {
    /**
     * A TextView takes the content through ContentReceiver and null comes back; any other view
     * takes nothing and the payload comes back unchanged.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        // Chooses by view type, where androidx asks the listener set on the view and then the
        // view's fallback.
        if (view instanceof TextView) {
            return new ContentReceiver().onReceiveContent(view, payload);
        }
        return payload;
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }
}
