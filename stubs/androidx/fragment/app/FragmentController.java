// Stand-in for androidx FragmentController: it holds the host callback, which holds the fragment manager.
package androidx.fragment.app;

import android.content.Context;

public class FragmentController {
    public final FragmentHostCallback mHost;

    public FragmentController(Context context) {
        mHost = new FragmentHostCallback(context);
    }
}
