// Stand-in for androidx FragmentViewLifecycleOwner: the lifecycle of one fragment view, and its saved-state controller m.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryController;

public class FragmentViewLifecycleOwner implements LifecycleOwner {
    public final Lifecycle lifecycle = new Lifecycle();
    public final SavedStateRegistryController mSavedStateRegistryController = new SavedStateRegistryController();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
