/*
 * Wires three buttons and a fab to one shared itemListener. The constructor maps eight view slots,
 * creates one callback per control with its own id, and schedules a binding pass. That pass, on
 * flag 2, attaches the callbacks. Whichever control is clicked, onClick hands the view to
 * itemListener, which is read at click time and so may be assigned after binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.click.ClickCallback;
import app.click.ClickListener;
import handler.SessionClickHandler;

import com.lorleto.sleeprecorder.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FourButtonBinding extends BaseFourButtonBinding implements ClickListener {
    /**
     * Gives array slots 5 to 7 to views found by layout id; slots 0 to 4 hold the root and the
     * four controls.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ClickCallback settingsClick;
    public final ClickCallback recordingsClick;
    public final ClickCallback statisticsClick;
    public final ClickCallback recordClick;
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.app_bar_layout, 5);
        viewIdMap.put(R.id.tool_bar, 6);
        viewIdMap.put(R.id.linearLayoutCompat, 7);
    }

    public FourButtonBinding(View view) {
        // Eight slots: 0 is the root, 1 secondary, 2 tertiary, 3 primary and 4 the fab, followed
        // by the id-mapped views.
        this(view, ViewDataBinding.mapBindings(view, 8, viewIdMap));
    }

    // Takes the views mapped once from the layout
    private FourButtonBinding(View view, Object[] views) {
        super(view, (MaterialButton) views[3], (FloatingActionButton) views[4], (MaterialButton) views[1],
                (MaterialButton) views[2]);
        this.dirtyFlags = -1;
        // Clears the binding tags the layout put on these views once they have been mapped.
        this.primaryButton.setTag(null);
        this.fab.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        // Lets the data binding library find this binding from its root view.
        view.setTag(R.id.dataBinding, this);
        // Callback ids as wired in executeBindings: 1 is the secondary (statistics) button, 2 the
        // tertiary (settings), 3 the primary (recordings) and 4 the record fab.
        this.settingsClick = new ClickCallback(this, 2, 0);
        this.recordingsClick = new ClickCallback(this, 3, 0);
        this.statisticsClick = new ClickCallback(this, 1, 0);
        this.recordClick = new ClickCallback(this, 4, 0);
        synchronized (this) {
            // Flag 2 is the only bit this class sets, so the first pass is the one that attaches
            // the listeners.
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
        // Listeners are attached once, on the constructor's flag; later passes with the flags
        // cleared do nothing.
        long listenerDirty = dirtyFlags & 2;
        if (listenerDirty != 0) {
            this.primaryButton.setOnClickListener(this.recordingsClick);
            this.fab.setOnClickListener(this.recordClick);
            this.secondaryButton.setOnClickListener(this.statisticsClick);
            this.tertiaryButton.setOnClickListener(this.settingsClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flag.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onClick(View view, int callbackId) {
        SessionClickHandler sessionClickHandler;
        boolean hasListener = false;
        // Each id from 1 to 4 does the same thing: it passes the clicked view to itemListener, or
        // does nothing if the listener is null. The handler can tell the controls apart only by
        // the view, and unknown ids fall to default and are ignored.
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
            case 3:
                sessionClickHandler = this.itemListener;
                if (sessionClickHandler != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    sessionClickHandler.onClick(view);
                    return;
                }
                return;
            case 4:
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
