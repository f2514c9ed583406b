// Stand-in for androidx ViewModelStoreOwner: the store is a map from view model class to instance.
package androidx.lifecycle;

import java.util.Map;

public interface ViewModelStoreOwner {
    Map<Class<?>, Object> getViewModelStore();
}
