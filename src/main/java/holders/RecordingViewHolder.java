/*
 * Only wraps the binding and hands its root view to RecyclerView; filling the row is left to code
 * outside this class.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DecibelBaseBinding;

/**
 * Row of view type 3: a recording with its level graph and player controls; the adapter binds it.
 */
public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public final DecibelBaseBinding binding;

    public RecordingViewHolder(DecibelBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
