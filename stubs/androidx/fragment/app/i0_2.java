// Stand-in for androidx OnBackPressedCallback (minified, with kinds): kind 2 swallows back, other kinds pop the target NavController.
package androidx.fragment.app;

import androidx.navigation.NavController;

public class i0_2 {
    public final Object target;
    public final int kind;
    public boolean enabled;

    public i0_2(Object target, boolean enabled, int kind) {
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
