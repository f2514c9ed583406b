// Stand-in for androidx ViewDataBinding: maps a layout's views into slots and runs the generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorleto.sleeprecorder.R;

public abstract class ViewDataBinding {
    public final View mRoot;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean pendingRebind;
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    public ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // Ignores bindingComponent and localFieldCount, which androidx keeps for binding adapters
        // and observed fields.
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Slot 0 is the root. A view tagged "binding_N" goes to slot N, any other view whose id is in
     * ids goes to that id's slot. A filled slot is never overwritten; views already owned by
     * another binding are skipped.
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        Object[] views = new Object[count];
        mapViews(root, views, ids, true);
        return views;
    }

    private static void mapViews(View view, Object[] views, SparseIntArray ids, boolean isRoot) {
        if (!isRoot && view.getTag(R.id.dataBinding) != null) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (isRoot) {
            index = 0;
        } else if (ids != null && view.getId() != View.NO_ID) {
            index = ids.get(view.getId(), -1);
        }
        if (index >= 0 && index < views.length && views[index] == null) {
            views[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), views, ids, false);
            }
        }
    }

    /** Nothing observes the bindings. */
    public void notifyPropertyChanged() {
    }

    /** Posts one executePendingBindings to the main looper; never binds synchronously. */
    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posts to the main Handler, where androidx waits for the next frame through
        // Choreographer.
        mainHandler.post(rebindRunnable);
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public void executeBindings() {
    }

    public boolean hasPendingBindings() {
        // Gives false unless a binding overrides it, so executePendingBindings binds nothing;
        // androidx declares it abstract.
        return false;
    }

    public static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }
}
