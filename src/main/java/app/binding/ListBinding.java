/*
 * Binds the list screen: two tab frames send clicks to itemListener, and the list gets its adapter
 * from setHandler. The constructor maps eight slots, creates a callback per tab and schedules a
 * pass with flag 4. That pass attaches both tab listeners and sets the adapter. Each later
 * setHandler raises flag 2, and the next pass sets the adapter again without touching the
 * listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

public final class ListBinding extends BaseListBinding implements ClickListener {
    /**
     * Slots 4 to 7 are views found by id; slots 0 to 3 are the root, the two tabs and the list.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ClickCallback favoritesTabClick;
    public final ClickCallback sessionsTabClick;
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.app_bar_layout, 4);
        viewIdMap.put(R.id.tool_bar, 5);
        viewIdMap.put(R.id.text_view_info, 6);
        viewIdMap.put(R.id.progress_bar, 7);
    }

    public ListBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, viewIdMap));
    }

    // Takes the views mapped once from the layout
    private ListBinding(View view, Object[] views) {
        // Slot order differs from parameter order: progressBar is slot 7, recyclerView slot 3,
        // infoText slot 6 and toolbar slot 5.
        super(view, (FrameLayout) views[1], (FrameLayout) views[2], (ProgressBar) views[7],
                (RecyclerView) views[3], (TextView) views[6], (Toolbar) views[5]);
        this.dirtyFlags = -1;
        this.sessionsTab.setTag(null);
        this.favoritesTab.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.recyclerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Id 2 is wired to favoritesTab and id 1 to sessionsTab.
        this.favoritesTabClick = new ClickCallback(this, 2, 0);
        this.sessionsTabClick = new ClickCallback(this, 1, 0);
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
        // Mask 6 covers the constructor's 4 and setHandler's 2. For example, after a setHandler
        // call alone the flags are 2, so adapterDirty is 2 and listenerDirty is 0, and only
        // setAdapter runs. A null handler sets a null adapter.
        long adapterDirty = dirtyFlags & 6;
        long listenerDirty = dirtyFlags & 4;
        if (listenerDirty != 0) {
            this.sessionsTab.setOnClickListener(this.sessionsTabClick);
            this.favoritesTab.setOnClickListener(this.favoritesTabClick);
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
        // The field is stored before the flag is raised, so the scheduled pass reads the new
        // adapter.
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void onClick(View view, int callbackId) {
        SessionClickHandler sessionClickHandler;
        boolean hasListener = false;
        // Both tab ids pass the clicked view to the same itemListener, so the handler tells the
        // tabs apart by the view. A null listener or an unknown id drops the click.
        switch (callbackId) {
            case 1:
                sessionClickHandler = this.itemListener;
                if (sessionClickHandler != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    sessionClickHandler.onClick(view);
                    return;
                }
                return;
            case 2:
                sessionClickHandler = this.itemListener;
                if (sessionClickHandler != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    sessionClickHandler.onClick(view);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
