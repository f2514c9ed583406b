// Stand-in for androidx RecyclerView: a vertical LinearLayout that creates, binds and lays out every adapter row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.list.prefetch.PrefetchRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeSet;

public class RecyclerView extends LinearLayout {
    /** Child access as the prefetcher reads it. */
    public final Children mChildHelper = new Children();
    public final Recycler mRecycler = new Recycler();
    public final PrefetchRegistry mPrefetchRegistry = new PrefetchRegistry();
    public final State mState = new State();
    /** The adapter. */
    public Adapter mAdapter;
    public LayoutManager mLayout;
    public ItemAnimator mItemAnimator = new SimpleItemAnimator();
    /** True once a layout has run. */
    public boolean mFirstLayoutComplete;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    /** Rows changed since the last pass; as in the real list, they are bound after the notifying call. */
    private final TreeSet<Integer> changed = new TreeSet<>();
    private final Runnable bindPass = this::rebindChanged;
    /** Rebinds changed rows in place on the next pass and rebuilds on any other update. */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            boolean passPending = !changed.isEmpty();
            for (int position = Math.max(0, positionStart); position < positionStart + itemCount; position++) {
                changed.add(position);
            }
            if (!passPending && !changed.isEmpty()) {
                post(bindPass);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Any insert, removal or move rebinds every row and drops pending changed positions,
            // where androidx binds only the new rows and shifts the others without rebinding them.
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final class Children {
        public int getUnfilteredChildCount() {
            return getChildCount();
        }

        public View getUnfilteredChildAt(int index) {
            return getChildAt(index);
        }
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // The old adapter gets no onDetachedFromRecyclerView call here, unlike androidx.
            mAdapter.unregisterAdapterDataObserver(observer);
        }
        mAdapter = adapter;
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** Scrolls the enclosing ScrollView so that the row at position is at the top. */
    public void scrollToPosition(int position) {
        ViewParent parent = getParent();
        // Does nothing unless the parent is a ScrollView, where androidx has its LayoutManager
        // scroll the list itself.
        if (parent instanceof ScrollView && position >= 0 && position < getChildCount()) {
            ((ScrollView) parent).scrollTo(0, getTop() + getChildAt(position).getTop());
        }
    }

    public long getNanoTime() {
        return System.nanoTime();
    }

    /** Holder of an attached row view, or null. */
    public static ViewHolder getChildViewHolderInt(View child) {
        ViewParent parent = child.getParent();
        if (parent instanceof RecyclerView) {
            for (ViewHolder holder : ((RecyclerView) parent).holders) {
                if (holder.itemView == child) {
                    return holder;
                }
            }
        }
        return null;
    }

    /** Start of a stretch in which layout requests are held back: nothing to hold here. */
    public void startInterceptRequestLayout() {
    }

    /** End of that stretch. */
    public void stopInterceptRequestLayout(boolean performLayout) {
    }

    /** Re-creates the row list: holders are reused by view type, every row is bound again. */
    void rebuild() {
        changed.clear();
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        removeAllViews();
        Adapter adapter = mAdapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            // A holder may come back at another position with no recycle callback before it is
            // rebound, where androidx recycles through its pool and calls onViewRecycled.
            if (position < old.size() && old.get(position) != null && old.get(position).itemViewType == type) {
                holder = old.get(position);
                old.set(position, null);
            } else {
                for (int k = 0; k < old.size(); k++) {
                    if (old.get(k) != null && old.get(k).itemViewType == type) {
                        holder = old.get(k);
                        old.set(k, null);
                        break;
                    }
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView);
            holders.add(holder);
        }
        for (ViewHolder holder : old) {
            if (holder != null) {
                holder.position = -1;
            }
        }
        // Set by the first rebuild without a layout pass, even with no adapter, where androidx
        // sets it when its first layout runs.
        mFirstLayoutComplete = true;
    }

    /** Binds the changed rows again in place with the adapter's latest state, or rebuilds when a row's type changed. */
    void rebindChanged() {
        Adapter adapter = mAdapter;
        ArrayList<Integer> positions = new ArrayList<>(changed);
        changed.clear();
        for (int position : positions) {
            if (adapter == null || position >= adapter.getItemCount()) {
                return;
            }
            if (position >= holders.size() || holders.get(position).itemViewType != adapter.getItemViewType(position)) {
                rebuild();
                return;
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    /** Draws around the rows; the row stand-in calls neither hook. */
    public abstract static class ItemDecoration {
        public void onDraw(RecyclerView parent) {
        }

        public void onDrawOver(Canvas canvas, RecyclerView parent) {
        }
    }

    /** Told of every update an adapter notifies. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1L;
        }

        public boolean hasStableIds() {
            return false;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        /** The RecyclerView ignores out-of-range positions (such as -1). */
        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int position, int count) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, count);
            }
        }

        public final void notifyItemRangeChanged(int position, int count, Object payload) {
            // The payload is discarded, where androidx passes it on to its observers.
            notifyItemRangeChanged(position, count);
        }

        public final void notifyItemRangeInserted(int position, int count) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeInserted(position, count);
            }
        }

        public final void notifyItemRangeRemoved(int position, int count) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeRemoved(position, count);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    /** The row view and its bound position. */
    public abstract static class ViewHolder {
        public final View itemView;
        /** The bound adapter position, -1 when not bound or dropped. */
        public int position = -1;
        public WeakReference nestedRecyclerView;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Always false, where androidx returns true once the holder's data is invalidated, such as
         * by notifyDataSetChanged.
         */
        public boolean isInvalid() {
            return false;
        }

        public boolean isBound() {
            return position >= 0;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Rows are not animated. */
    public static class ItemAnimator {
        public void endAnimations() {
        }
    }

    /** The row stand-in lays out itself, so there is nothing to recycle; height and bottom padding as the carousel decoration reads them. */
    public static class LayoutManager {
        /**
         * Nothing in this stub writes it, so it stays 0 unless set from outside, where androidx
         * keeps it at the RecyclerView's measured height.
         */
        public int mHeight;

        /**
         * Always 0, where androidx returns the RecyclerView's bottom padding.
         */
        public int getPaddingBottom() {
            return 0;
        }

        public void recycleAllViews(Recycler recycler) {
        }

        public void recycleScrap(Recycler recycler) {
        }
    }

    /** The layout state fields the prefetcher writes. */
    public static class State {
        public int layoutStep;
        public int itemCount;
        public boolean inPreLayout;
        public boolean runSimpleAnimations;
        public boolean runPredictiveAnimations;
    }

    /** The row stand-in keeps no pool or cache, so nothing is prefetched. */
    public static class Recycler {
        public final ArrayList scrap = new ArrayList();

        public ViewHolder getViewHolderForPosition(int position, long deadlineNs) {
            return null;
        }

        public void addToPool(ViewHolder holder, boolean dispatchRecycled) {
        }

        public void recycleView(View view) {
        }

        public void updateViewCache() {
        }
    }
}
