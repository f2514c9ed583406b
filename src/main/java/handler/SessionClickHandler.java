/*
 * One callback receives every click that a screen's binding forwards.
 */
package handler;

import android.view.View;

/**
 * Click target of the screen bindings. The screens tell their views apart by id or identity.
 */
public interface SessionClickHandler {
    void onClick(View view);
}
