// Stand-in for androidx.core's ViewCompat: content insertion into text views and delayed animation posts.
package viewsupport;

import android.view.View;
import android.widget.TextView;

import app.widget.ContentReceiver;
import viewcompat.ContentPayload;

public final class ViewSupport {
    /**
     * A TextView takes the content through ContentReceiver and null comes back; any other view
     * takes nothing and the payload comes back unchanged.
     */
    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        if (view instanceof TextView) {
            return new ContentReceiver().onReceiveContent(view, payload);
        }
        return payload;
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }
}
