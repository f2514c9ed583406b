/*
 * Prefetches RecyclerView item views in the gap before the next frame. setPrefetchRange stores a
 * view's scroll deltas in its PrefetchRegistry and posts this runnable once while postTimeNanos is
 * zero. run turns the latest drawing time of the visible views into a deadline and calls
 * prefetchWithDeadline. That method gathers prefetch positions from every visible view in
 * recyclerViews into reusable PrefetchTask objects, sorts them, and fetches each holder through
 * prefetchPositionWithDeadline. A fetched holder that carries a nested RecyclerView also gets the
 * nested list's positions prefetched.
 */
package app.list.prefetch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;
import common.TaskComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class PrefetchWorker implements Runnable {
    /**
     * Orders prefetchTasks before they are fetched; one instance is shared by every worker.
     */
    public static final TaskComparator taskComparator = new TaskComparator(2);
    public static final ThreadLocal gapWorkerThreadLocal = new ThreadLocal();
    /**
     * Views whose registries are read on every run; the list is iterated by index.
     */
    public final ArrayList recyclerViews = new ArrayList();
    /**
     * Added to the last drawing time in run to form the prefetch deadline.
     */
    public long frameIntervalNanos;
    /**
     * Zero means no run is pending; it is set when posting and reset to zero in run's finally
     * block.
     */
    public long postTimeNanos;
    /**
     * Pool of task objects reused across frames; slots beyond this frame's count keep a null view.
     */
    public final ArrayList prefetchTasks = new ArrayList();

    /**
     * Returns null when a valid child already shows the position. Otherwise it fetches a holder
     * from the recycler within deadlineNs and hands it straight back to the recycler. The holder
     * is still returned so the caller can inspect its nested list, and it is null if the recycler
     * produced none.
     */
    public static RecyclerView.ViewHolder prefetchPositionWithDeadline(RecyclerView recyclerView, int position, long deadlineNs) {
        boolean holderIsBound = false;

        // Scans every attached child, unfiltered, so a position already on screen is not fetched a
        // second time.
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder.position == position && !holder.isInvalid()) {
                holderIsBound = true;
                break;
            }
        }

        if (holderIsBound) {
            return null;
        }

        RecyclerView.Recycler recycler = recyclerView.mRecycler;
        try {
            // Paired with stopInterceptRequestLayout(false) in the finally block, so it is undone even when fetching
            // throws.
            recyclerView.startInterceptRequestLayout();
            RecyclerView.ViewHolder holder = recycler.getViewHolderForPosition(position, deadlineNs);
            if (holder != null) {
                // An unbound or invalid holder cannot be shown as is, so it goes to the shared
                // pool; a bound one goes through recycleView.
                if (!holder.isBound() || holder.isInvalid()) {
                    recycler.addToPool(holder, false);
                } else {
                    recycler.recycleView(holder.itemView);
                }
            }
            return holder;
        } finally {
            recyclerView.stopInterceptRequestLayout(false);
        }
    }

    /**
     * The deltas are stored even when nothing is posted, so a run that is already pending reads
     * the latest values.
     */
    public final void setPrefetchRange(RecyclerView view, int dx, int dy) {
        if (view.isAttachedToWindow() && this.postTimeNanos == 0) {
            this.postTimeNanos = view.getNanoTime();
            view.post(this);
        }
        PrefetchRegistry prefetchInfo = view.mPrefetchRegistry;
        prefetchInfo.dx = dx;
        prefetchInfo.dy = dy;
    }

    /**
     * Works in two passes over the same visible views: the first counts positions to size the task
     * list, and the second fills the tasks.
     */
    public final void prefetchWithDeadline(long deadlineNs) {
        ArrayList recyclerViews = this.recyclerViews;
        int nestedCount = recyclerViews.size();
        int totalPrefetchCount = 0;
        for (int viewIndex = 0; viewIndex < nestedCount; viewIndex++) {
            RecyclerView view = (RecyclerView) recyclerViews.get(viewIndex);
            // The same visibility test is used in both passes, so the count from the first pass
            // matches the tasks filled in the second.
            if (view.getWindowVisibility() != View.VISIBLE) {
                continue;
            }
            PrefetchRegistry prefetchInfo = view.mPrefetchRegistry;
            // Fills prefetchArray with count pairs of position and distance.
            prefetchInfo.collectPrefetchPositions(view, false);
            totalPrefetchCount += prefetchInfo.count;
        }
        ArrayList prefetchTasks = this.prefetchTasks;
        prefetchTasks.ensureCapacity(totalPrefetchCount);
        int taskIndex = 0;
        for (int viewIndex = 0; viewIndex < nestedCount; viewIndex++) {
            RecyclerView view = (RecyclerView) recyclerViews.get(viewIndex);
            if (view.getWindowVisibility() != View.VISIBLE) {
                continue;
            }
            PrefetchRegistry prefetchInfo = view.mPrefetchRegistry;
            // The scroll distance of this frame; for example, dx 0 and dy -30 give 30.
            int defaultRange = Math.abs(prefetchInfo.dx) + Math.abs(prefetchInfo.dy);
            // Even indexes hold positions and odd indexes hold distances, so the loop steps by 2
            // across count pairs.
            for (int pairIndex = 0; pairIndex < prefetchInfo.count * 2; pairIndex += 2) {
                PrefetchTask task;
                // Reuses existing task objects and allocates a new one only when this frame needs
                // more than before.
                if (taskIndex >= prefetchTasks.size()) {
                    task = new PrefetchTask();
                    prefetchTasks.add(task);
                } else {
                    task = (PrefetchTask) prefetchTasks.get(taskIndex);
                }

                int[] entries = prefetchInfo.prefetchArray;
                int viewDistance = entries[pairIndex + 1];
                // For example, with a range of 30, an item 20 away is immediate and one 45 away is
                // not; immediate tasks get no deadline below.
                task.immediate = viewDistance <= defaultRange;
                task.viewVelocity = defaultRange;
                task.distanceToItem = viewDistance;
                task.view = view;
                task.position = entries[pairIndex];

                taskIndex++;
            }
        }
        // The loop below stops at the first task with no view, so it relies on the comparator
        // placing cleared tasks after filled ones.
        Collections.sort(prefetchTasks, taskComparator);
        for (int index = 0; index < prefetchTasks.size(); index++) {
            PrefetchTask task = (PrefetchTask) prefetchTasks.get(index);
            if (task.view == null) {
                break;
            }
            // Long.MAX_VALUE lets an immediate task finish regardless of the frame budget.
            long taskDeadlineNs = task.immediate ? Long.MAX_VALUE : deadlineNs;
            RecyclerView.ViewHolder holder = prefetchPositionWithDeadline(task.view, task.position, taskDeadlineNs);
            if (holder != null && holder.nestedRecyclerView != null && holder.isBound() && !holder.isInvalid()) {
                // The reference can yield null, and in that case the nested work is skipped.
                RecyclerView nestedView = (RecyclerView) holder.nestedRecyclerView.get();
                if (nestedView != null) {
                    // A nested list that already has laid-out children first has its animations
                    // ended and all its views and scrap returned to its recycler.
                    if (nestedView.mFirstLayoutComplete && nestedView.mChildHelper.getUnfilteredChildCount() != 0) {
                        RecyclerView.ItemAnimator itemAnimator = nestedView.mItemAnimator;
                        if (itemAnimator != null) {
                            itemAnimator.endAnimations();
                        }
                        RecyclerView.LayoutManager layoutManager = nestedView.mLayout;
                        RecyclerView.Recycler recycler = nestedView.mRecycler;
                        if (layoutManager != null) {
                            layoutManager.recycleAllViews(recycler);
                            nestedView.mLayout.recycleScrap(recycler);
                        }
                        recycler.scrap.clear();
                        recycler.updateViewCache();
                    }
                    PrefetchRegistry prefetchInfo = nestedView.mPrefetchRegistry;
                    prefetchInfo.collectPrefetchPositions(nestedView, true);
                    if (prefetchInfo.count != 0) {
                        try {
                            Trace.beginSection("RV Nested Prefetch");
                            RecyclerView.State state = nestedView.mState;
                            RecyclerView.Adapter adapter = nestedView.mAdapter;
                            // Puts the nested state into a non-pre-layout state with animations
                            // off and the adapter's current item count before fetching.
                            state.layoutStep = 1;
                            state.itemCount = adapter.getItemCount();
                            state.inPreLayout = false;
                            state.runSimpleAnimations = false;
                            state.runPredictiveAnimations = false;
                            for (int pairIndex = 0; pairIndex < prefetchInfo.count * 2; pairIndex += 2) {
                                // Nested fetches always use the frame deadline, even when the
                                // outer task was immediate.
                                prefetchPositionWithDeadline(nestedView, prefetchInfo.prefetchArray[pairIndex], deadlineNs);
                            }
                        } finally {
                            Trace.endSection();
                        }
                    }
                }
            }
            // Clearing the task drops the RecyclerView reference between frames and marks the slot
            // as empty for the null-view check at the top of this loop.
            task.immediate = false;
            task.viewVelocity = 0;
            task.distanceToItem = 0;
            task.view = null;
            task.position = 0;
        }
    }

    @Override
    public final void run() {
        try {
            Trace.beginSection("RV Prefetch");
            ArrayList recyclerViews = this.recyclerViews;
            if (recyclerViews.isEmpty()) {
                return;
            }
            int viewCount = recyclerViews.size();
            long nextFrameNs = 0;
            for (int viewIndex = 0; viewIndex < viewCount; viewIndex++) {
                RecyclerView view = (RecyclerView) recyclerViews.get(viewIndex);
                // Hidden views do not count toward the deadline.
                if (view.getWindowVisibility() == View.VISIBLE) {
                    // Drawing time is in milliseconds; the largest value among the visible views
                    // wins.
                    nextFrameNs = Math.max(view.getDrawingTime(), nextFrameNs);
                }
            }
            // Zero here means no visible view was found, so there is nothing to prefetch for.
            if (nextFrameNs == 0) {
                return;
            }
            // For example, a drawing time of 1000 ms with a 16,666,666 ns interval gives a
            // deadline of 1,016,666,666 ns.
            nextFrameNs = TimeUnit.MILLISECONDS.toNanos(nextFrameNs) + this.frameIntervalNanos;
            prefetchWithDeadline(nextFrameNs);
        } finally {
            // Reset even on an early return or an exception, so the next setPrefetchRange call can
            // post again.
            this.postTimeNanos = 0;
            Trace.endSection();
        }
    }
}
