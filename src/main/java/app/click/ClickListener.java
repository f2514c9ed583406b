/*
 * A single callback that takes the clicked view and the int id identifying its wiring.
 */
package app.click;

import android.view.View;

/**
 * Receives a binding's clicks with the callback id the view was wired with.
 */
public interface ClickListener {
    void onClick(View view, int id);
}
