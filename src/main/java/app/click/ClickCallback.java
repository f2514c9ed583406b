/*
 * Adapts View.OnClickListener to ClickListener. Each click forwards the view together with the id
 * fixed at construction, so one listener can tell several wired views apart.
 */
package app.click;

import android.view.View;

/**
 * A view's click listener that passes the click on to a binding with a fixed callback id.
 */
public final class ClickCallback implements View.OnClickListener {
    public final ClickListener listener;
    public final int id;

    /**
     * The third argument is not stored.
     */
    public ClickCallback(ClickListener listener, int id, int unused) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view, id);
    }
}
