// Stand-in for androidx ViewModelProvider: g(Class) returns the owner's instance of that class, creating it once.
package androidx.activity.result;

import androidx.lifecycle.ViewModelStoreOwner;

public class d_2 {
    public final ViewModelStoreOwner owner;

    public d_2(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public Object g(Class modelClass) {
        return owner.getViewModelStore().computeIfAbsent(modelClass, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
