// Stand-in for androidx FragmentController: b is the host callback holding the fragment manager.
package androidx.fragment.app;

import android.content.Context;

public class FragmentController {
    public final FragmentHostCallback b;

    public FragmentController(Context context) {
        b = new FragmentHostCallback(context);
    }
}
