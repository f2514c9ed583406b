/*
 * Binding for a layout whose single frequency view has no bound expressions. The constructor maps
 * one slot, registers itself on the root and schedules a pass with flag 2. executeBindings only
 * clears the flags, so hasPendingBindings is true just until that first pass runs.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.view.FrequencyView;

public final class FrequencyBinding extends BaseFrequencyBinding {
    public long dirtyFlags;

    public FrequencyBinding(View view) {
        super(view, (FrequencyView) ViewDataBinding.mapBindings(view, 1, null)[0]);
        this.dirtyFlags = -1;
        this.frequencyView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
