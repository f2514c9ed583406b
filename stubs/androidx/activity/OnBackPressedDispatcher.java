// Stand-in for androidx OnBackPressedDispatcher: the newest enabled callback of a started owner takes back.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    public final ArrayList<LifecycleOwner> owners = new ArrayList<>();
    public final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    /**
     * The callback is dropped when its owner is destroyed.
     */
    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.state == Lifecycle.DESTROYED) {
            return;
        }
        owners.add(owner);
        callbacks.add(callback);
        lifecycle.listeners.add(() -> {
            if (lifecycle.state == Lifecycle.DESTROYED) {
                int index = callbacks.indexOf(callback);
                if (index >= 0) {
                    callbacks.remove(index);
                    owners.remove(index);
                }
            }
        });
    }

    /**
     * Returns false when no callback took the press.
     */
    public boolean onBackPressed() {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            OnBackPressedCallback callback = callbacks.get(index);
            if (callback.enabled && owners.get(index).getLifecycle().isAtLeast(Lifecycle.STARTED)) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        // When nothing takes the press, nothing runs here; androidx's onBackPressed returns void
        // and calls its fallback runnable instead.
        return false;
    }
}
