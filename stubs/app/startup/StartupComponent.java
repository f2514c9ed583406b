// Stand-in for androidx.startup's Initializer: a component created once at start, after its dependencies.
package app.startup;

import android.content.Context;

import java.util.List;

public interface StartupComponent {
    List getDependencies();

    Object create(Context context);
}
