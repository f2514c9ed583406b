/*
 * Binds a row layout whose one delete button forwards clicks to the adapter. The constructor maps
 * two views, registers itself on the root and schedules a first pass. That pass, triggered by flag
 * 8, sets the button's click callback. The adapter and row holder arrive later through the setters
 * and are read only when a click happens.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.click.ClickCallback;
import app.click.ClickListener;
import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleto.sleeprecorder.R;
import com.google.android.material.button.MaterialButton;

public final class ButtonBinding extends BaseButtonBinding implements ClickListener {
    public final ClickCallback clickListener;
    public long dirtyFlags;

    public ButtonBinding(View view) {
        // Maps the layout into two slots: 0 is the root layout and 1 is the delete button.
        this(view, ViewDataBinding.mapBindings(view, 2, null));
    }

    // Takes the views mapped once from the layout
    private ButtonBinding(View view, Object[] views) {
        super(view, (MaterialButton) views[1]);
        this.dirtyFlags = -1;
        this.deleteDayButton.setTag(null);
        ((LinearLayoutCompat) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickCallback(this, 1, 0);
        synchronized (this) {
            this.dirtyFlags = 8;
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
        // Only bit 8 from the constructor triggers work here. Bits 2 and 4 from the setters only
        // mark the binding pending, because onClick reads those fields directly.
        long listenerDirty = dirtyFlags & 8;
        if (listenerDirty != 0) {
            this.deleteDayButton.setOnClickListener(this.clickListener);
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

    @Override
    public final void setHandler(RecordingAdapter handler) {
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setItem(RecyclerView.ViewHolder item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void onClick(View view, int callbackId) {
        // Copies both fields once so the null check and the call use the same values. A null
        // handler drops the click, while a null holder is passed on as is, and the callback id is
        // ignored.
        RecordingAdapter handler = this.handler;
        RecyclerView.ViewHolder holder = this.item;
        if (handler != null) {
            handler.handleClick(view, holder);
        }
    }
}
