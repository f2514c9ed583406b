/*
 * Holds the single delete button of a row binding, plus the adapter and row holder that subclasses
 * store through the two abstract setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseButtonBinding extends ViewDataBinding {

    public final MaterialButton deleteDayButton;
    public RecordingAdapter handler;
    public RecyclerView.ViewHolder item;

    public BaseButtonBinding(View view, MaterialButton deleteDayButton) {
        // Passes no binding component and no observed fields to the data binding base.
        super(null, view, 0);
        this.deleteDayButton = deleteDayButton;
    }

    public abstract void setHandler(RecordingAdapter handler);

    public abstract void setItem(RecyclerView.ViewHolder item);
}
