// Stand-in for RecyclerView's LayoutManager: the row stand-in lays out itself, so there is nothing to recycle.
package app.list.prefetch;

public class LayoutManager {
    public void recycleAllViews(Recycler recycler) {
    }

    public void recycleScrap(Recycler recycler) {
    }
}
