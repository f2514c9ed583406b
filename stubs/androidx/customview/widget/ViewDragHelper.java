// Stand-in for androidx.customview's ViewDragHelper: reports whether a settle is still running.
package androidx.customview.widget;

public class ViewDragHelper {
    /** Nothing animates here, so no settle is ever running. */
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }
}
