/*
 * Binding base for a screen with a record fab, a list with a progress bar and info text, and a
 * toolbar with title text. The views are final and set once in the constructor. Subclasses store
 * the adapter through the abstract setHandler, while itemListener is a bare field assigned
 * directly.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.RecordingAdapter;
import handler.SessionClickHandler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BaseMainBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    public final FloatingActionButton fab;
    public RecordingAdapter handler;
    public SessionClickHandler itemListener;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView infoText;
    public final TextView titleText;
    public final Toolbar toolbar;

    public BaseMainBinding(View view, FloatingActionButton fab,
            ProgressBar progressBar, RecyclerView recyclerView, TextView infoText, TextView titleText,
            Toolbar toolbar) {
        // No binding component and no observed fields are passed to the base class.
        super(null, view, 0);
        this.fab = fab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.infoText = infoText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public abstract void setHandler(RecordingAdapter handler);
}
