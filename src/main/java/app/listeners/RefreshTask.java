/*
 * Background job that deletes one session's recordings shown in a day fragment and deletes the
 * session row too if every recording went. It then reloads the day, counts the sessions left in
 * the fragment's id range, and posts a CountUpdateTask with that count to the main handler. The
 * boolean decides whether recordings with a non-null album are deleted as well.
 */
package app.listeners;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;

import list.ListItem;
import app.media.ChunkItem;
import app.media.GroupHeaderItem;
import app.storage.dao.SessionDao;
import app.tasks.CountUpdateTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class RefreshTask implements Runnable {
    public final DayFragment fragment;
    public final GroupHeaderItem recording;
    /**
     * True includes recordings with a non-null album. False keeps them and adds the
     * excluding-favorites suffix.
     */
    public final boolean favoritesOnly;

    public RefreshTask(DayFragment fragment, GroupHeaderItem session, boolean checked) {
        this.fragment = fragment;
        this.recording = session;
        this.favoritesOnly = checked;
    }

    @Override
    public final void run() {
        DayFragment dayFragment = fragment;

        ArrayList removed = new ArrayList();
        if (dayFragment.adapter.getItemCount() > 0) {
            // Iterates a snapshot of the adapter items, so changes to the live list do not affect
            // this walk.
            Iterator iterator = new ArrayList(dayFragment.adapter.items).iterator();
            while (iterator.hasNext()) {
                ListItem listItem = (ListItem) iterator.next();
                if (listItem.getType() == 3) {
                    ChunkItem recordingItem = (ChunkItem) listItem;
                    // Recordings match the session through endId. For example, with favoritesOnly
                    // false, a matching recording whose album is set stays.
                    if (recordingItem.endId == recording.id && (favoritesOnly || recordingItem.album == null)) {
                        removed.add(recordingItem);
                    }
                }
            }
        }

        dayFragment.adapter.deleteRecordings(removed);

        // The session is removed once all of its recordings are gone
        if (recording.status == removed.size()) {
            SessionDao sessionDao = (SessionDao) dayFragment.viewModel.repository.h;
            sessionDao.database.assertNotOnMainThread();
            // The delete runs inside a transaction. setTransactionSuccessful before endTransaction
            // commits it, and an exception skips that call so the delete rolls back.
            sessionDao.database.beginTransaction();
            try {
                EntityDeletionOrUpdateAdapter deletionAdapter = sessionDao.deletionAdapter;
                // The pooled statement is released in finally, so it returns to the adapter even
                // if binding or execution throws.
                SupportSQLiteStatement statement = deletionAdapter.acquire();
                try {
                    deletionAdapter.bind(statement, recording);
                    statement.executeUpdateDelete();
                } finally {
                    deletionAdapter.release(statement);
                }
                sessionDao.database.setTransactionSuccessful();
            } finally {
                sessionDao.database.endTransaction();
            }
        }

        // The reload is requested after the optional session delete, so it can reflect that
        // removal.
        dayFragment.viewModel.load(dayFragment.dayId);

        int sessionCount = 0;

        SessionDao sessionDao = (SessionDao) dayFragment.viewModel.repository.h;
        long start = dayFragment.firstSessionId;
        long end = dayFragment.lastSessionId;

        // Counts sessions with ids from start to end inclusive. The ORDER BY has no effect on a
        // single COUNT row.
        RoomSQLiteQuery query = RoomSQLiteQuery.obtain(2, "SELECT COUNT(*) FROM session_table s WHERE s.id BETWEEN ? AND ? ORDER BY id DESC");
        query.bindLong(1, start);
        query.bindLong(2, end);
        sessionDao.database.assertNotOnMainThread();
        Cursor cursor = DBUtil.query(sessionDao.database, query, false);

        try {
            // An empty cursor leaves sessionCount at 0.
            if (cursor.moveToFirst()) {
                sessionCount = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            query.release();
        }

        String suffix = "";

        if (!favoritesOnly) {
            suffix = " (" + App.instance.getString(R.string.excluding_favorites) + ")";
        }

        dayFragment.mainHandler.post(new CountUpdateTask(dayFragment, suffix, sessionCount));
    }
}
