/*
 * Declares the views and variables of one recording-session row and leaves the binding work to a
 * subclass. The view fields are fixed at construction, while presenter, player and recording are
 * plain variables that the subclass reads when it binds texts and handles button clicks.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.list.RecordingAdapter;
import app.media.GroupHeaderItem;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SessionBindingBase extends ViewDataBinding {
    public final AppCompatImageView deleteButton;
    public final AppCompatImageView noteButton;
    public final TextView titleView;
    public final TextView notesView;
    public final TextView countView;
    public final TextView dateView;

    /**
     * Receives the delete and note clicks. Set it through setPresenter, which in the subclass also
     * marks the binding dirty.
     */
    public RecordingAdapter presenter;

    public RecyclerView.ViewHolder player;

    /**
     * Row data read when the texts are bound. A null value binds default texts.
     */
    public GroupHeaderItem recording;

    public SessionBindingBase(View view, AppCompatImageView deleteButton, AppCompatImageView noteButton,
                              TextView title, TextView notes, TextView count, TextView date
                              ) {
        super(null, view, 0);
        this.deleteButton = deleteButton;
        this.noteButton = noteButton;
        this.titleView = title;
        this.notesView = notes;
        this.countView = count;
        this.dateView = date;

    }

    public abstract void setPresenter(RecordingAdapter presenter);

    public abstract void setPlayer(RecyclerView.ViewHolder holder);
}
