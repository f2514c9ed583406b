/*
 * Callback contract for intercepting and handling touch events, with a reset.
 */
package app.list.prefetch;

import android.view.MotionEvent;

public interface TouchListener {

    boolean onInterceptTouch(MotionEvent event);

    void reset();

    void onTouchEvent(MotionEvent event);
}
