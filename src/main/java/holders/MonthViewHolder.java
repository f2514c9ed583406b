/*
 * Keeps the binding of a month-header row for RecyclerView and pushes a HeaderItem into it,
 * writing the field directly and raising its flag under the binding's own lock.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemTextBaseBinding;
import app.binding.ItemTextBinding;
import app.media.HeaderItem;

/**
 * Row of view type 1: a month header.
 */
public final class MonthViewHolder extends RecyclerView.ViewHolder {
    public final ItemTextBaseBinding binding;

    public MonthViewHolder(ItemTextBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The field has no setter, so the changed bit is set here and the row is bound at once.
     */
    public void bind(HeaderItem item) {
        binding.mItem = item;
        // The cast assumes the ItemTextBinding implementation and throws ClassCastException for
        // any other binding.
        ItemTextBinding impl = (ItemTextBinding) binding;
        synchronized (impl) {
            impl.mDirtyFlags |= 0x1L;
        }
        binding.executePendingBindings();
    }
}
