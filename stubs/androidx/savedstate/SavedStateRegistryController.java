// Stand-in for androidx SavedStateRegistryController: b(Bundle) = performRestore; no saved-state provider reads it here.
package androidx.savedstate;

import android.os.Bundle;

public class SavedStateRegistryController {
    /**
     * Empty here; androidx restores the registry.
     */
    public void performRestore(Bundle bundle) {
    }
}
