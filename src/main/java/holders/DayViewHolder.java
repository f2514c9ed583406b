/*
 * Holds one day row's binding and fills it with a SessionRecord.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseRecordingBinding;
import app.binding.RecordingBinding;
import app.media.SessionRecord;

/**
 * Row of view type 2: a day with its counts.
 */
public final class DayViewHolder extends RecyclerView.ViewHolder {
    public final BaseRecordingBinding binding;

    public DayViewHolder(BaseRecordingBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The field has no setter, so the changed bit is set here and the row is bound at once.
     */
    public void bind(SessionRecord item) {
        binding.data = item;
        RecordingBinding impl = (RecordingBinding) binding;
        // The lock is the binding itself, the same object the generated binding code locks around
        // its dirty flags, so a rebind in progress does not lose this bit.
        synchronized (impl) {
            impl.dirtyFlags |= 0x1L;
        }
        binding.executePendingBindings();
    }
}
