/*
 * Binds a settings row whose only bound value is the label text. The two switches are mapped by ID
 * but never updated here. The constructor marks bit 0x2 and requests a rebind, and executeBindings
 * takes and clears the dirty bits under the instance lock before it writes the label.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.R;

import app.media.TextItem;
import adapter.TextBinder;

public final class SettingsBindingImpl extends SettingsBindingBase {
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public long dirtyFlags = -1;

    // Views without a binding expression, mapped to their index in the bindings array
    static {
        viewIdIndexes.put(R.id.switch_loop, 2);
        viewIdIndexes.put(R.id.switch_play_next, 3);
    }

    public SettingsBindingImpl(View root) {
        // There are four slots: 0 is the root layout, 1 is the label, and 2 and 3 are the
        // switches.
        this(root, ViewDataBinding.mapBindings(root, 4, viewIdIndexes));
    }

    // Takes the views mapped once from the layout
    private SettingsBindingImpl(View root, Object[] bindings) {
        super(root, (SwitchCompat) bindings[2], (SwitchCompat) bindings[3], (TextView) bindings[1]);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        this.labelView.setTag(null);

        root.setTag(R.id.dataBinding, this);

        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        String label = null;
        // Bits 0x1 and 0x2 both lead to the label update. The 0x2 set by the constructor means the
        // first pass always writes the label.
        long dirtyItem = dirty & 0x3L;
        TextItem item = settings;

        if ((dirtyItem != 0) && (item != null)) {
            label = item.text;
        }
        // With settings null, label stays null and that null is still passed to the label.
        if (dirtyItem != 0) {
            TextBinder.setText(labelView, label);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, including right after construction until the
        // first pass runs.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            else {
                return false;
            }
        }
    }
}
