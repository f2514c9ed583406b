// Stand-in for RecyclerView's LayoutManager: the row stand-in lays out itself, so there is nothing to recycle; height and bottom padding as the carousel decoration reads them.
package app.list.prefetch;

public class LayoutManager {
    public int mHeight;

    public int getPaddingBottom() {
        return 0;
    }

    public void recycleAllViews(Recycler recycler) {
    }

    public void recycleScrap(Recycler recycler) {
    }
}
