/*
 * Binds a session row. The constructor maps the layout's views, wires both buttons to one click
 * handler and marks the binding dirty, and executeBindings later turns the current recording into
 * title, count, date and notes. Setters set bits in dirtyFlags under the instance lock and request
 * a rebind, and executeBindings takes and clears those bits in one step. Clicks on either button
 * reach onClick and are forwarded to the presenter.
 */
package app.binding;

import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

import app.list.RecordingAdapter;
import app.click.ClickCallback;
import app.click.ClickListener;
import app.media.GroupHeaderItem;
import androidx.recyclerview.widget.RecyclerView;
import app.recording.util.AppUtils;
import adapter.TextBinder;

public final class SessionBindingImpl extends SessionBindingBase implements ClickListener {
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public final ClickCallback deleteClickListener;
    public final ClickCallback noteClickListener;

    /**
     * Bit 0x8 marks the first full bind, 0x2 the presenter and 0x4 the player. Bit 0x1 is tested
     * together with 0x8 before the texts are rebound.
     */
    public long dirtyFlags = -1;

    // Views without a binding expression, mapped to their index in the bindings array
    static {
        viewIdIndexes.put(R.id.session_layout, 7);
        viewIdIndexes.put(R.id.text_view_duration, 8);
    }

    public SessionBindingImpl(View root) {
        // There are nine slots. Index 0 is the root, 1 to 6 are the views passed to the base
        // class, and 7 and 8 are the two views found by ID.
        this(root, ViewDataBinding.mapBindings(root, 9, viewIdIndexes));
    }

    // Takes the views mapped once from the layout
    private SessionBindingImpl(View root, Object[] bindings) {
        super(root, (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[4],
                (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[3],
                (TextView) bindings[2]);
        LinearLayoutCompat sessionLayout = (LinearLayoutCompat) bindings[7];
        TextView durationView = (TextView) bindings[8];
        super.deleteButton.setTag(null);
        super.noteButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        super.titleView.setTag(null);
        super.notesView.setTag(null);
        super.countView.setTag(null);
        super.dateView.setTag(null);

        // Stores the binding on its root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        // The numeric ID is what onClick switches on: 2 for delete, 1 for note.
        deleteClickListener = new ClickCallback(this, 2, 0);
        noteClickListener = new ClickCallback(this, 1, 0);

        synchronized(this) {
            // Only bit 0x8 is set here, so the first pass attaches the click listeners and fills
            // every row text.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during binding sets bits
            // for the next pass and is not lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        GroupHeaderItem item = recording;
        String note = null;
        String titleText = null;
        long dirtyItem = dirty & 0x9L;
        String dateText;
        String notesText;
        int notesVisibility;
        int notesColor;
        String countText;

        if (dirtyItem != 0) {
            int count;
            int status;

            if (item != null) {
                count = item.count;
                status = item.status;
                note = item.note;
            } else {
                count = 0;
                status = 0;
            }

            Handler handler = AppUtils.mainHandler;
            // For path "A" and title "B", the date reads "A - B" once endTime is set, and just "A"
            // while it is null.
            dateText = item == null ? null : item.endTime == null ? item.path : item.path + " - " + item.title;
            notesText = note == null ? App.appContext.getString(R.string.no_notes)
                    : App.appContext.getString(R.string.note) + ": " + note;
            // A count of 3 becomes "3". The title shows the status the same way.
            countText = String.valueOf(count);
            String statusText = String.valueOf(status);
            boolean noNote = note == null;

            if (dirtyItem != 0) {
                dirty |= (noNote) ? 0x20L : 0x10L;
                dirty |= (noNote) ? 0x80L : 0x40L;
            }

            // A missing note gives grey_light and a present one gives white, resolved through
            // notesView.
            notesColor = getColorFromResource(notesView, (noNote) ? R.color.grey_light : R.color.white);
            // Notes are hidden when there is no note.
            notesVisibility = noNote ? View.GONE : View.VISIBLE;
            titleText = statusText;
        } else {
            // These defaults are never applied, because the view updates below use the same 0x9
            // test.
            notesText = null;
            countText = null;
            dateText = null;
            notesVisibility = 0;
            notesColor = 0;
        }

        // Listeners are attached only on the first pass, since only the constructor sets bit 0x8.
        if ((0x8L & dirty) != 0L) {
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.noteButton.setOnClickListener(noteClickListener);
        }
        if ((dirty & 0x9L) != 0L) {
            TextBinder.setText(titleView, titleText);
            TextBinder.setText(notesView, notesText);
            this.notesView.setTextColor(notesColor);
            this.notesView.setVisibility(notesVisibility);
            TextBinder.setText(countView, countText);
            TextBinder.setText(dateView, dateText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public final void setPresenter(RecordingAdapter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // onClick reads presenter when the click happens, so bit 0x2 needs no view change. It only
        // keeps hasPendingBindings true until the next pass.
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setPlayer(RecyclerView.ViewHolder holder) {
        this.player = holder;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    /**
     * Both callback IDs act alike: the presenter gets the clicked view and the current player
     * holder. A null presenter makes the click do nothing.
     */
    @Override
    public final void onClick(View view, int callbackId) {
        RecordingAdapter presenter;
        boolean hasPresenter;
        RecyclerView.ViewHolder player;

        switch(callbackId) {
            case 1:
                presenter = this.presenter;
                player = this.player;
                hasPresenter = presenter != null;

                if (!hasPresenter) break;
                presenter.handleClick(view, player);
                break;
            case 2:
                presenter = this.presenter;
                player = this.player;
                hasPresenter = presenter != null;

                if (!hasPresenter) break;
                presenter.handleClick(view, player);
                break;

        }
    }
}
