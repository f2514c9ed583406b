// Stand-in for androidx ViewModelProvider: g(Class) returns the owner's instance of that class, creating it once.
package androidx.lifecycle;

import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelProvider {
    public final ViewModelStoreOwner owner;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public Object get(Class modelClass) {
        return owner.getViewModelStore().computeIfAbsent(modelClass, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
