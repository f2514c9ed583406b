// Stand-in for RecyclerView's prefetch registry: (position, distance) pairs; the stand-in collects none.
package app.list.prefetch;

import androidx.recyclerview.widget.RecyclerView;

public class PrefetchRegistry {
    public int dx;
    public int dy;
    public int count;
    public int[] prefetchArray;

    public void collectPrefetchPositions(RecyclerView view, boolean nested) {
        count = 0;
    }
}
