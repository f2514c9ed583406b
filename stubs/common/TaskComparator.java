// Stand-in for RecyclerView GapWorker's task comparator: filled tasks first, immediate first, then faster views, then nearer items.
package common;

import app.list.prefetch.PrefetchTask;

import java.util.Comparator;

public final class TaskComparator implements Comparator {
    public TaskComparator(int kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        PrefetchTask a = (PrefetchTask) first;
        PrefetchTask b = (PrefetchTask) second;
        if ((a.view == null) != (b.view == null)) {
            return a.view == null ? 1 : -1;
        }
        if (a.immediate != b.immediate) {
            return a.immediate ? -1 : 1;
        }
        int velocity = b.viewVelocity - a.viewVelocity;
        if (velocity != 0) {
            return velocity;
        }
        return a.distanceToItem - b.distanceToItem;
    }
}
