/*
 * Keeps the binding of the per-hour row; all of its filling in happens in the adapter through this
 * field.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseFrequencyBinding;

/**
 * Row of view type 7: recordings per hour; the adapter binds it.
 */
public final class FrequencyViewHolder extends RecyclerView.ViewHolder {
    public final BaseFrequencyBinding binding;

    public FrequencyViewHolder(BaseFrequencyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
