// Stand-in for RecyclerView's Recycler: the row stand-in keeps no pool or cache, so nothing is prefetched.
package app.list.prefetch;

import android.view.View;

import java.util.ArrayList;

public class Recycler {
    public final ArrayList scrap = new ArrayList();

    public HandlerSet getViewHolderForPosition(int position, long deadlineNs) {
        return null;
    }

    public void addToPool(HandlerSet holder, boolean dispatchRecycled) {
    }

    public void recycleView(View view) {
    }

    public void updateViewCache() {
    }
}
