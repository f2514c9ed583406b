// Stand-in for a fast-scroll controller: the drag state the touch handler reads and the handle it moves along the track.
package fastscroll;

import android.graphics.Rect;
import android.view.View;

public class FastScroller {
    public boolean enabled;
    public boolean dragging;
    public View handleView;
    public View trackView;
    public float downX;
    public float downY;
    public float lastY;
    public float dragStartY;
    public int dragStartOffset;
    public int handleOffset;
    public int handleHeight;
    public int touchSlop;

    /** The track's bounds in its parent's coordinates. */
    public Rect getTrackBounds() {
        return new Rect(trackView.getLeft(), trackView.getTop(), trackView.getRight(), trackView.getBottom());
    }

    /** Whether the point, in the parent's coordinates, lies within the view's bounds. */
    public boolean isTouchInside(View view, float x, float y) {
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    /** Moves the handle to the offset, kept between the track's top and bottom. */
    public void moveHandle(int offset) {
        handleOffset = Math.max(0, Math.min(offset, trackView.getHeight() - handleHeight));
        handleView.setTranslationY(handleOffset);
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
}
