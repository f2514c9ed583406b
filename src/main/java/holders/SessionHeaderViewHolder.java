/*
 * Wraps the binding of the day's header row and fills it from a TextItem, writing the field,
 * marking it changed under the binding's lock and evaluating before bind returns.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsBindingBase;
import app.binding.SettingsBindingImpl;
import app.media.TextItem;

/**
 * Row of view type 6: the day's title with the loop and play-next switches.
 */
public final class SessionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final SettingsBindingBase binding;

    public SessionHeaderViewHolder(SettingsBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The field has no setter, so the changed bit is set here and the row is bound at once.
     */
    public void bind(TextItem item) {
        binding.settings = item;
        // Only a SettingsBindingImpl passes this cast; any other binding throws
        // ClassCastException.
        SettingsBindingImpl impl = (SettingsBindingImpl) binding;
        synchronized (impl) {
            impl.dirtyFlags |= 0x1L;
        }
        binding.executePendingBindings();
    }
}
