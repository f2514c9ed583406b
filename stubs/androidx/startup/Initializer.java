// Stand-in for androidx.startup's Initializer: a component created once at start, after its dependencies.
package androidx.startup;

import android.content.Context;

import java.util.List;

public interface Initializer {
    List getDependencies();

    Object create(Context context);
}
