/*
 * Stores the list screen's views, all final and set once, next to two mutable fields. The adapter
 * is stored through the abstract setHandler, which subclasses implement. The click handler is a
 * bare public field that is assigned directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.RecordingAdapter;
import handler.SessionClickHandler;

/**
 * Binding base for the list screen: two clickable tab frames, a list, a progress bar and info
 * text, with clicks going to a SessionClickHandler.
 */
public abstract class BaseListBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;
    public final FrameLayout sessionsTab;
    public final FrameLayout favoritesTab;
    /**
     * Assigned by setHandler implementations and read when bindings run.
     */
    public RecordingAdapter handler;
    /**
     * Has no setter; code assigns it directly, and subclasses read it only at click time.
     */
    public SessionClickHandler itemListener;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView infoText;
    public final Toolbar toolbar;

    public BaseListBinding(View view, FrameLayout sessionsTab, FrameLayout favoritesTab,
            ProgressBar progressBar, RecyclerView recyclerView, TextView infoText, Toolbar toolbar) {
        super(null, view, 0);
        this.sessionsTab = sessionsTab;
        this.favoritesTab = favoritesTab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.infoText = infoText;
        this.toolbar = toolbar;
    }

    public abstract void setHandler(RecordingAdapter handler);
}
