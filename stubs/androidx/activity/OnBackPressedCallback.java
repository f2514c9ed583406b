// Stand-in for androidx OnBackPressedCallback, with kinds: kind 2 swallows back, other kinds pop the target NavController.
package androidx.activity;

import androidx.navigation.NavController;

public class OnBackPressedCallback {
    public final Object target;
    public final int kind;
    public boolean enabled;

    /**
     * androidx's constructor takes only enabled; target and kind exist only here.
     */
    public OnBackPressedCallback(Object target, boolean enabled, int kind) {
        this.target = target;
        this.enabled = enabled;
        this.kind = kind;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleOnBackPressed() {
        // Kind 2 is the sleep screen: back is taken and nothing happens.
        if (kind != 2) {
            ((NavController) target).popBackStack();
        }
    }
}
