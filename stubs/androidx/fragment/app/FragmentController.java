// Stand-in for androidx FragmentController: b is the host callback holding the fragment manager.
package androidx.fragment.app;

import android.content.Context;

public class FragmentController {
    public final a0_2 b;

    public FragmentController(Context context) {
        b = new a0_2(context);
    }
}
