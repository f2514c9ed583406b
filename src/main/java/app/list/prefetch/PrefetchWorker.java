package app.list.prefetch;

import androidx.recyclerview.widget.RecyclerView;

import common.TaskComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import tracing.Trace;
import tracing.TraceFlags;

/**
 * Posted to the main thread's queue by setPrefetchRange. Each run collects prefetch positions from
 * every registered RecyclerView, turns them into sorted tasks and fetches holders before the next
 * frame's deadline.
 */
public final class PrefetchWorker implements Runnable {
    /**
     * Shared by every instance. The loop in prefetchWithDeadline stops at the first task with a
     * null view, so the sort must leave filled tasks ahead of empty ones.
     */
    public static final TaskComparator taskComparator = new TaskComparator(2);
    public static final ThreadLocal gapWorkerThreadLocal = new ThreadLocal();
    public final ArrayList recyclerViews = new ArrayList();
    public long frameIntervalNanos;
    public long postTimeNanos;
    public final ArrayList prefetchTasks = new ArrayList();

    /**
     * Returns null when an attached child that is not invalid already holds the position.
     * Otherwise returns whatever the recycler produced, which may be null.
     */
    public static HandlerSet prefetchPositionWithDeadline(RecyclerView recyclerView, int position, long deadlineNs) {
        boolean holderIsBound = false;

        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            HandlerSet holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder.position == position && !holder.isInvalid()) {
                holderIsBound = true;
                break;
            }
        }

        if (holderIsBound) {
            return null;
        }

        Recycler recycler = recyclerView.mRecycler;
        try {
            // Paired with Q(false) in the finally block, so it is undone even when fetching
            // throws.
            recyclerView.startInterceptRequestLayout();
            HandlerSet holder = recycler.getViewHolderForPosition(position, deadlineNs);
            if (holder != null) {
                // An unbound or invalid holder goes back to the pool. A bound one is recycled, so
                // the next layout can take it without binding again.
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

    public final void setPrefetchRange(RecyclerView view, int dx, int dy) {
        // A non-zero postTimeNanos means a run is already queued, so at most one post is pending
        // at a time. run() resets it to 0. The scroll deltas are stored either way, and the latest
        // call wins.
        if (view.isAttachedToWindow() && this.postTimeNanos == 0) {
            this.postTimeNanos = view.getNanoTime();
            view.post(this);
        }
        PrefetchRegistry prefetchInfo = view.mPrefetchRegistry;
        prefetchInfo.dx = dx;
        prefetchInfo.dy = dy;
    }

    public final void prefetchWithDeadline(long deadlineNs) {
        // Two passes: the first only counts positions so the task list grows at most once, and the
        // second fills the tasks. Task objects are reused across frames and the list never
        // shrinks.
        ArrayList recyclerViews = this.recyclerViews;
        int nestedCount = recyclerViews.size();
        int totalPrefetchCount = 0;
        for (int i = 0; i < nestedCount; i++) {
            RecyclerView view = (RecyclerView) recyclerViews.get(i);
            if (view.getWindowVisibility() != 0) {
                continue;
            }
            PrefetchRegistry prefetchInfo = view.mPrefetchRegistry;
            prefetchInfo.collectPrefetchPositions(view, false);
            totalPrefetchCount += prefetchInfo.count;
        }
        ArrayList prefetchTasks = this.prefetchTasks;
        prefetchTasks.ensureCapacity(totalPrefetchCount);
        int taskIndex = 0;
        for (int j = 0; j < nestedCount; j++) {
            RecyclerView view = (RecyclerView) recyclerViews.get(j);
            if (view.getWindowVisibility() != 0) {
                continue;
            }
            PrefetchRegistry prefetchInfo = view.mPrefetchRegistry;
            // For example, dx = 0 and dy = -30 give 30, so any item 30 or less away becomes
            // immediate.
            int defaultRange = Math.abs(prefetchInfo.dx) + Math.abs(prefetchInfo.dy);
            // prefetchArray holds (position, distance) pairs, so a count of 3 reads indices 0 to
            // 5.
            for (int z = 0; z < prefetchInfo.count * 2; z += 2) {
                PrefetchTask task1;
                if (taskIndex >= prefetchTasks.size()) {
                    task1 = new PrefetchTask();
                    prefetchTasks.add(task1);
                } else {
                    task1 = (PrefetchTask) prefetchTasks.get(taskIndex);
                }

                int[] entries = prefetchInfo.prefetchArray;
                int viewDistance = entries[z + 1];
                task1.immediate = viewDistance <= defaultRange;
                task1.viewVelocity = defaultRange;
                task1.distanceToItem = viewDistance;
                task1.view = view;
                task1.position = entries[z];

                taskIndex++;
            }
        }
        Collections.sort(prefetchTasks, taskComparator);
        for (int m = 0; m < prefetchTasks.size(); m++) {
            PrefetchTask task = (PrefetchTask) prefetchTasks.get(m);
            if (task.view == null) {
                break;
            }
            // Immediate tasks get no deadline. The rest must fit before the next frame.
            long taskDeadlineNs = task.immediate ? Long.MAX_VALUE : deadlineNs;
            HandlerSet holder = prefetchPositionWithDeadline(task.view, task.position, taskDeadlineNs);
            // Inner items are prefetched only for a bound, valid holder whose nested view is still
            // referenced.
            if (holder != null && holder.nestedRecyclerView != null && holder.isBound() && !holder.isInvalid()) {
                RecyclerView anyNestedView = (RecyclerView) holder.nestedRecyclerView.get();
                if (anyNestedView != null) {
                    // A nested view that already has children is emptied first: its animations are
                    // ended, its views recycled and its scrap cleared. This way the nested
                    // prefetch starts from no attached views.
                    if (anyNestedView.mFirstLayoutComplete && anyNestedView.mChildHelper.getUnfilteredChildCount() != 0) {
                        ItemAnimator itemAnimator = anyNestedView.mItemAnimator;
                        if (itemAnimator != null) {
                            itemAnimator.endAnimations();
                        }
                        LayoutManager layoutManager = anyNestedView.mLayout;
                        Recycler recycler = anyNestedView.mRecycler;
                        if (layoutManager != null) {
                            layoutManager.recycleAllViews(recycler);
                            anyNestedView.mLayout.recycleScrap(recycler);
                        }
                        recycler.scrap.clear();
                        recycler.updateViewCache();
                    }
                    PrefetchRegistry prefetchInfo = anyNestedView.mPrefetchRegistry;
                    prefetchInfo.collectPrefetchPositions(anyNestedView, true);
                    if (prefetchInfo.count != 0) {
                        try {
                            int i = TraceFlags.flags;
                            Trace.beginSection("RV Nested Prefetch");
                            LayoutState state = anyNestedView.mState;
                            Adapter adapter = anyNestedView.mAdapter;
                            // The nested prefetch runs as a plain layout step with no pre-layout
                            // or animations, using the adapter's current item count. It always
                            // uses the outer frame deadline, even when the outer task was
                            // immediate.
                            state.layoutStep = 1;
                            state.itemCount = adapter.getItemCount();
                            state.inPreLayout = false;
                            state.runSimpleAnimations = false;
                            state.runPredictiveAnimations = false;
                            for (int n = 0; n < prefetchInfo.count * 2; n += 2) {
                                prefetchPositionWithDeadline(anyNestedView, prefetchInfo.prefetchArray[n], deadlineNs);
                            }
                        } finally {
                            Trace.endSection();
                        }
                    }
                }
            }
            // Clearing the task drops the RecyclerView reference between frames and marks the slot
            // as empty for the loop at 112.
            task.immediate = false;
            task.viewVelocity = 0;
            task.distanceToItem = 0;
            task.view = null;
            task.position = 0;
        }
    }

    @Override
    public final void run() {
        // The finally block resets postTimeNanos and ends the trace section on every exit,
        // including both early returns.
        try {
            int i = TraceFlags.flags;
            Trace.beginSection("RV Prefetch");
            ArrayList recyclerViews = this.recyclerViews;
            if (recyclerViews.isEmpty()) {
                return;
            }
            int viewCount = recyclerViews.size();
            long nextFrameNs = 0;
            for (int i2 = 0; i2 < viewCount; i2++) {
                RecyclerView view = (RecyclerView) recyclerViews.get(i2);
                // A visibility of 0 is View.VISIBLE. Hidden views do not count toward the
                // deadline.
                if (view.getWindowVisibility() == 0) {
                    nextFrameNs = Math.max(view.getDrawingTime(), nextFrameNs);
                }
            }
            // Nothing is visible, so there is no frame to prefetch for.
            if (nextFrameNs == 0) {
                return;
            }
            // Drawing time is in milliseconds. For example, 1000 ms plus a frame interval of
            // 16,666,666 ns gives a deadline of 1,016,666,666 ns.
            nextFrameNs = TimeUnit.MILLISECONDS.toNanos(nextFrameNs) + this.frameIntervalNanos;
            prefetchWithDeadline(nextFrameNs);
        } finally {
            this.postTimeNanos = 0;
            Trace.endSection();
        }
    }
}
