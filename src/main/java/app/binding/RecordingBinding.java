/*
 * Binds one SessionRecord row: four counts and a title go into text views, and a click on the
 * clickable view goes to the adapter with this row's holder. The constructor maps seven slots,
 * keeps slot 1 as clickableView and schedules a pass with flag 8. That pass attaches the click
 * callback and fills the texts. The adapter and holder, when set later, raise flags 2 and 4, which
 * mark the binding pending but change no view, because onClick reads them directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.click.ClickCallback;
import app.click.ClickListener;
import app.list.RecordingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.media.SessionRecord;
import adapter.TextBinder;

import com.lorleto.sleeprecorder.R;

public final class RecordingBinding extends BaseRecordingBinding implements ClickListener {
    public final View clickableView;
    public final ClickCallback clickListener;
    public long dirtyFlags;

    public RecordingBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 7, null));
    }

    // Takes the views mapped once from the layout
    private RecordingBinding(View view, Object[] views) {
        // The array follows layout order, not field order. For example, favoritesText is views[5]
        // and titleText is views[2], so keep these indices in step with the layout.
        super(view, (TextView) views[5], (TextView) views[6], (TextView) views[2], (TextView) views[4],
                (TextView) views[3]);
        this.dirtyFlags = -1;
        ((CardView) views[0]).setTag(null);
        // Slot 1 is not passed to the base class, so this class keeps it and attaches the click
        // callback to it.
        this.clickableView = (View) views[1];
        this.clickableView.setTag(null);
        this.favoritesText.setTag(null);
        this.notesText.setTag(null);
        this.titleText.setTag(null);
        this.recordingsText.setTag(null);
        this.sessionsText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickCallback(this, 1, 0);
        synchronized (this) {
            this.dirtyFlags = 8;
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
        String title = null;
        SessionRecord sessionRecord = this.data;
        int recordingCount = 0;
        int favoriteCount = 0;
        int sessionCount = 0;
        // Mask 9 covers flag 1 and the constructor's flag 8, so the first pass always fills the
        // texts.
        long dataDirty = dirtyFlags & 9;
        int noteCount = 0;
        String recordingCountText = null;
        String favoriteCountText = null;
        String sessionCountText = null;
        String noteCountText = null;
        if (dataDirty != 0) {
            // With no record, every count stays 0 and the title stays null. For example, null data
            // gives the text "0" for favorites, notes, recordings and sessions, and a null title.
            if (sessionRecord != null) {
                // Fields map to texts as follows: size feeds recordingsText, level feeds
                // favoritesText, count feeds sessionsText and rank feeds notesText.
                recordingCount = sessionRecord.size;
                favoriteCount = sessionRecord.level;
                title = sessionRecord.title;
                sessionCount = sessionRecord.count;
                noteCount = sessionRecord.rank;
            }
            recordingCountText = String.valueOf(recordingCount);
            favoriteCountText = String.valueOf(favoriteCount);
            sessionCountText = String.valueOf(sessionCount);
            noteCountText = String.valueOf(noteCount);
        }
        long listenerDirty = dirtyFlags & 8;
        if (listenerDirty != 0) {
            this.clickableView.setOnClickListener(this.clickListener);
        }
        if (dataDirty != 0) {
            // Texts are written only on a data pass, after the listener, with each count already
            // turned to a string, so a level of 12 shows as "12".
            TextBinder.setText(this.favoritesText, favoriteCountText);
            TextBinder.setText(this.notesText, noteCountText);
            TextBinder.setText(this.titleText, title);
            TextBinder.setText(this.recordingsText, recordingCountText);
            TextBinder.setText(this.sessionsText, sessionCountText);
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
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setItem(RecyclerView.ViewHolder item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void onClick(View view, int callbackId) {
        // A null handler drops the click; the holder is passed even if it is null, and the
        // callback id is ignored.
        RecordingAdapter handler = this.handler;
        RecyclerView.ViewHolder holder = this.item;
        if (handler != null) {
            handler.handleClick(view, holder);
        }
    }
}
