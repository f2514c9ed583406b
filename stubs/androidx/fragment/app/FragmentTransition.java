// Stand-in for androidx FragmentTransition: setViewVisibility sets each view's visibility.
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentTransition {
    public static void setViewVisibility(int visibility, ArrayList views) {
        // A null list throws here, where androidx returns without change.
        for (Object view : views) {
            ((View) view).setVisibility(visibility);
        }
    }
}
