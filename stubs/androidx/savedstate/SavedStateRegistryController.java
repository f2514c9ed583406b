// Stand-in for androidx SavedStateRegistryController: b(Bundle) = performRestore keeps the bundle.
package androidx.savedstate;

import android.os.Bundle;

public class SavedStateRegistryController {
    public Bundle restored;

    public void b(Bundle bundle) {
        restored = bundle;
    }
}
