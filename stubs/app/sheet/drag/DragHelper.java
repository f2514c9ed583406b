// Stand-in for androidx.customview's ViewDragHelper.continueSettling(true): reports whether a settle is still running.
package app.sheet.drag;

public class DragHelper {
    /** Nothing animates here, so no settle is ever running. */
    public boolean isDragging() {
        return false;
    }
}
