// Stand-in for RecyclerView's ViewHolder base under its merged name: the row view and its bound position.
package app.list.prefetch;

import android.view.View;

import java.lang.ref.WeakReference;

public class HandlerSet {
    public final View itemView;
    /** The bound adapter position, -1 when not bound or dropped. */
    public int position = -1;
    public WeakReference nestedRecyclerView;

    public HandlerSet(View itemView) {
        this.itemView = itemView;
    }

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
