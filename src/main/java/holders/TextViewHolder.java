/*
 * Wraps the binding of a single-label row and binds a LabeledItem into it right away, changing the
 * flag while holding the binding's monitor.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseSingleTextBinding;
import app.binding.SingleTextBinding;
import app.media.LabeledItem;

/**
 * Row of view type 5 and of any type without its own layout: a plain label.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final BaseSingleTextBinding binding;

    public TextViewHolder(BaseSingleTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The field has no setter, so the changed bit is set here and the row is bound at once.
     */
    public void bind(LabeledItem item) {
        binding.data = item;
        // The cast needs the SingleTextBinding implementation; other bindings throw
        // ClassCastException.
        SingleTextBinding impl = (SingleTextBinding) binding;
        synchronized (impl) {
            impl.dirtyFlags |= 0x1L;
        }
        binding.executePendingBindings();
    }
}
