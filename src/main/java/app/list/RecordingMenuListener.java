/*
 * Handles one recording row's popup menu by item id. Favourite and delete run on
 * Database.executor. Favourite then calls adapter.callbacks.onRecordingsChanged from that worker
 * thread, while delete posts a KindTask of kind 8 to the main handler for its toast. Save to
 * Downloads runs directly on the calling thread.
 */
package app.list;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.media.ChunkItem;
import app.recording.util.AppUtils;
import app.storage.dao.UpdateNoteTask;
import app.tasks.KindTask;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.db.Database;

import java.util.Collections;

/**
 * The recording row's menu: favourite (sets or clears the alias), save to Downloads, delete.
 * Database work runs on the database executor, then the list reloads.
 */
public final class RecordingMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final RecordingAdapter adapter;
    public final ChunkItem recording;

    /**
     * The position argument is not stored.
     */
    public RecordingMenuListener(RecordingAdapter adapter, ChunkItem recording, int position) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_favorite) {
            // A favourite is a recording with an alias; its title serves as the alias.
            String alias = recording.album == null ? recording.title : null;
            // alias is fixed before the lambda is queued, so a change to the item afterwards does
            // not alter this write. If album is already set, null is written, which clears the
            // favourite.
            Database.executor.execute(() -> {
                new UpdateNoteTask(App.instance.recordingRepository, recording.id, alias, 0).run();
                adapter.callbacks.onRecordingsChanged();
            });
            return true;
        }
        if (id == R.id.menu_save) {
            AppUtils.saveToDownloads(adapter.context, recording);
            return true;
        }
        if (id == R.id.menu_delete) {
            Database.executor.execute(() -> {
                adapter.deleteRecordings(Collections.singletonList(recording));
                // The toast is posted to the main thread because this lambda runs on the executor.
                // It is posted only after deleteRecordings has returned.
                AppUtils.mainHandler.post(new KindTask(8, adapter));
            });
            return true;
        }
        // False reports an unknown id as not handled.
        return false;
    }
}
