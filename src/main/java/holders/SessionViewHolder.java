/*
 * Wraps a session row's binding and fills it from a GroupHeaderItem in three steps: store the
 * item, raise its changed bit, evaluate at once.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SessionBindingBase;
import app.binding.SessionBindingImpl;
import app.media.GroupHeaderItem;

/**
 * Row of view type 4: a session with its times and note.
 */
public final class SessionViewHolder extends RecyclerView.ViewHolder {
    public final SessionBindingBase binding;

    public SessionViewHolder(SessionBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The field has no setter, so the changed bit is set here and the row is bound at once.
     */
    public void bind(GroupHeaderItem item) {
        binding.recording = item;
        SessionBindingImpl impl = (SessionBindingImpl) binding;
        synchronized (impl) {
            impl.dirtyFlags |= 0x1L;
        }
        // Evaluating synchronously means a recycled row never keeps the previous session's values
        // until the next frame.
        binding.executePendingBindings();
    }
}
