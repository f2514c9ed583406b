// Stand-in for a merged one-field holder: it carries a DAO for App, and as RecyclerView's list-update callback it passes ranges on to the adapter in h.
package com.google.android.gms.internal.ads;

import androidx.recyclerview.widget.RecyclerView;

public final class cf1 {
    public final Object h;

    public cf1(Object h) {
        this.h = h;
    }

    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) h).notifyItemRangeInserted(position, count);
    }

    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) h).notifyItemRangeRemoved(position, count);
    }

    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) h).notifyItemMoved(fromPosition, toPosition);
    }

    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) h).notifyItemRangeChanged(position, count, payload);
    }
}
