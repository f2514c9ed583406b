/*
 * Binding base for a row that shows one SessionRecord as a title and four count texts. It keeps
 * the record, the adapter and the row holder; the last two go through abstract setters, and
 * subclasses use them to hand clicks back to the adapter.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.media.SessionRecord;

public abstract class BaseRecordingBinding extends ViewDataBinding {

    public SessionRecord data;
    public RecordingAdapter handler;
    public RecyclerView.ViewHolder item;
    public final TextView favoritesText;
    public final TextView recordingsText;
    public final TextView notesText;
    public final TextView titleText;
    public final TextView sessionsText;

    /**
     * Parameter order (favorites, notes, title, recordings, sessions) differs from field order, so
     * callers must follow this list.
     */
    public BaseRecordingBinding(View view, TextView favoritesText, TextView notesText,
            TextView titleText, TextView recordingsText, TextView sessionsText) {
        super(null, view, 0);
        this.favoritesText = favoritesText;
        this.notesText = notesText;
        this.titleText = titleText;
        this.recordingsText = recordingsText;
        this.sessionsText = sessionsText;
    }

    public abstract void setHandler(RecordingAdapter handler);

    public abstract void setItem(RecyclerView.ViewHolder item);
}
