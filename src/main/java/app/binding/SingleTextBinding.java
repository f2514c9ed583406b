/*
 * Shows the label of a LabeledItem in one text view. The constructor maps one slot and schedules a
 * pass with flag 2. Each pass with flag 1 or 2 writes the label, or null when data is null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.LabeledItem;
import adapter.TextBinder;

import com.lorleto.sleeprecorder.R;

public final class SingleTextBinding extends BaseSingleTextBinding {
    public long dirtyFlags;

    public SingleTextBinding(View view) {
        super(view, (TextView) ViewDataBinding.mapBindings(view, 1, null)[0]);
        this.dirtyFlags = -1;
        this.textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String label = null;
        LabeledItem labeledItem = this.data;
        // Mask 3 joins flag 1 and the constructor's flag 2. For example, on the first pass with
        // data unset, label stays null and null is written to the text view.
        long labelDirty = dirtyFlags & 3;
        if (labelDirty != 0 && labeledItem != null) {
            label = labeledItem.label;
        }
        if (labelDirty != 0) {
            TextBinder.setText(this.textView, label);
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
