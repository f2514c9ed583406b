// Stand-in for androidx FragmentStore: the added fragments, h() = getFragments.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentStore {
    public final ArrayList<Fragment> added = new ArrayList<>();

    public List getFragments() {
        // Returns the live list itself, where androidx returns a copy.
        return added;
    }
}
