// Stand-in for androidx FragmentHostCallback: it holds the activity's fragment manager.
package androidx.fragment.app;

import android.content.Context;

public class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(Context context) {
        mFragmentManager = new FragmentManager(context, null);
    }
}
