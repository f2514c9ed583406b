package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.media.SessionRecord;

/**
 * Binding base for a recording row. Five text views are filled from a SessionRecord, and the
 * handler and item are passed on when the row is clicked.
 */
public abstract class BaseRecordingBinding extends ViewDataBinding {

    public SessionRecord data;
    public RecordingAdapter handler;
    public RecyclerView.ViewHolder item;
    public final TextView firstText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fifthText;

    public BaseRecordingBinding(View view, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText) {
        super(null, view, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    /**
     * Subclasses store the adapter that receives row clicks and mark it dirty.
     */
    public abstract void setHandler(RecordingAdapter recordingAdapter);

    public abstract void setItem(RecyclerView.ViewHolder item);
}
