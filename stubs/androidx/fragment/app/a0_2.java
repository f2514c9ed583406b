// Stand-in for androidx FragmentHostCallback: l is the activity's fragment manager.
package androidx.fragment.app;

import android.content.Context;

public class a0_2 {
    public final FragmentManager l;

    public a0_2(Context context) {
        l = new FragmentManager(context, null);
    }
}
