// Stand-in for androidx FragmentHostCallback: l is the activity's fragment manager.
package androidx.fragment.app;

import android.content.Context;

public class FragmentHostCallback {
    public final FragmentManager l;

    public FragmentHostCallback(Context context) {
        l = new FragmentManager(context, null);
    }
}
