/*
 * Binds the main screen: the fab forwards clicks to itemListener, and the list shows the adapter
 * given to setHandler. The constructor maps eight slots, builds one callback and schedules a pass
 * with flag 4, which attaches the fab listener and sets the adapter. Each setHandler raises flag
 * 2, so the next pass only resets the adapter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickCallback;
import app.click.ClickListener;
import app.list.RecordingAdapter;
import handler.SessionClickHandler;

import com.lorleto.sleeprecorder.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainBinding extends BaseMainBinding implements ClickListener {
    /**
     * Slots 3 to 7 are views found by id; slots 0 to 2 are the root, the list and the fab.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public final ClickCallback clickListener;
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.app_bar_layout, 3);
        viewIdMap.put(R.id.tool_bar, 4);
        viewIdMap.put(R.id.text_view_toolbar_title, 5);
        viewIdMap.put(R.id.progress_bar, 6);
        viewIdMap.put(R.id.text_view_info, 7);
    }

    public MainBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, viewIdMap));
    }

    // Takes the views mapped once from the layout
    private MainBinding(View view, Object[] views) {
        // Slot numbers do not follow parameter order; for example, fab is slot 2 and recyclerView
        // is slot 1.
        super(view, (FloatingActionButton) views[2], (ProgressBar) views[6], (RecyclerView) views[1],
                (TextView) views[7], (TextView) views[5], (Toolbar) views[4]);
        this.dirtyFlags = -1;
        this.fab.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.recyclerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickCallback(this, 1, 0);
        synchronized (this) {
            this.dirtyFlags = 4;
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
        RecordingAdapter recordingAdapter = this.handler;
        // Mask 6 holds flags 4 and 2. With flag 2 alone, the fab listener is left as it is and
        // only the adapter is reset.
        long adapterDirty = dirtyFlags & 6;
        long listenerDirty = dirtyFlags & 4;
        if (listenerDirty != 0) {
            this.fab.setOnClickListener(this.clickListener);
        }
        if (adapterDirty != 0) {
            this.recyclerView.setAdapter(recordingAdapter);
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
    public final void onClick(View view, int callbackId) {
        // The callback id is ignored, and a null itemListener drops the click.
        SessionClickHandler sessionClickHandler = this.itemListener;
        if (sessionClickHandler != null) {
            sessionClickHandler.onClick(view);
        }
    }
}
