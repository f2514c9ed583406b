/*
 * Keeps the binding of the delete-day row, so the adapter can reach its views when binding.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseButtonBinding;

/**
 * Row of view type 8: the delete-day button; the adapter binds it.
 */
public final class DeleteViewHolder extends RecyclerView.ViewHolder {
    public final BaseButtonBinding binding;

    public DeleteViewHolder(BaseButtonBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
