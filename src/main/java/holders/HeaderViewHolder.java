/*
 * Holds an information row's binding and shows a StringItem in it.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.InfoTextBaseBinding;
import app.binding.InfoTextBinding;
import app.media.StringItem;

/**
 * Row of view type 9: an information text.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final InfoTextBaseBinding binding;

    public HeaderViewHolder(InfoTextBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The field has no setter, so the changed bit is set here and the row is bound at once.
     */
    public void bind(StringItem item) {
        binding.mInfo = item;
        InfoTextBinding impl = (InfoTextBinding) binding;
        // Locked on the binding itself, as the generated code does when it reads and clears
        // mDirtyFlags, so the update is not lost during a rebind.
        synchronized (impl) {
            impl.mDirtyFlags |= 0x1L;
        }
        binding.executePendingBindings();
    }
}
