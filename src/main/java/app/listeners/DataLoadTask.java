/*
 * Deletes recordings off the main thread and then removes sessions left without recordings. Kind 0
 * takes the recording rows listed in a DayFragment's adapter, limits session cleanup to the
 * fragment's id range, reloads the day and posts a DeletedToastTask to the main handler. Any other
 * kind reads recordings straight from recording_table, deletes each through AppUtils, clears every
 * empty session and posts a DecibelUpdate to the settings fragment's main handler. The boolean
 * decides whether recordings with a non-null album are included.
 */
package app.listeners;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;
import com.google.android.gms.internal.ads.cf1;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.compat.DecibelUpdate;
import list.ListItem;
import app.media.ChunkItem;
import app.recording.util.AppUtils;
import app.storage.dao.SessionDao;
import app.storage.dao.TintManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataLoadTask implements Runnable {
    /**
     * 0 selects the DayFragment path and any other value selects the SettingsFragment path.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * True means recordings with a non-null album are deleted too. False keeps them and adds the
     * excluding-favorites suffix to the message.
     */
    public final boolean favoritesOnly;

    public DataLoadTask(int kind, Fragment fragment, boolean includeFavorites) {
        this.kind = kind;
        this.fragment = fragment;
        this.favoritesOnly = includeFavorites;
    }

    @Override
    public final void run() {
        // Holds the recordings chosen for deletion, and each branch assigns it before use.
        ArrayList recordings;

        switch (kind) {
            case 0: {
                DayFragment dayFragment = (DayFragment) fragment;
                boolean includeFavorites = favoritesOnly;
                recordings = new ArrayList();

                // Counts every recording row seen, kept or not. DeletedToastTask compares it with
                // the size of the deleted list.
                int recordingCount = 0;
                if (dayFragment.adapter.getItemCount() > 0) {
                    // Walks a snapshot of the adapter items, so changes to adapter.items during
                    // the walk do not affect this iteration.
                    ArrayList items = new ArrayList(dayFragment.adapter.items);
                    Iterator iterator = items.iterator();
                    recordingCount = 0;

                    while (iterator.hasNext()) {
                        ListItem listItem = (ListItem) iterator.next();

                        // Type 3 marks a recording row
                        if (listItem.getType() == 3) {
                            recordingCount++;
                            ChunkItem chunkItem = (ChunkItem) listItem;

                            // For example, rows A (album null) and B (album set) with
                            // includeFavorites false give recordings [A] and recordingCount 2.
                            if (includeFavorites || chunkItem.album == null) {
                                recordings.add(chunkItem);
                            }
                        }
                    }
                }

                // The selected rows go to the adapter before the empty-session query below, so
                // that query runs against whatever state this call leaves behind.
                dayFragment.adapter.deleteRecordings(recordings);
                cf1 repository = App.instance.sessionRepository;
                // Only sessions whose ids lie between firstSessionId and lastSessionId, both
                // inclusive, are considered.
                long start = dayFragment.firstSessionId;
                long end = dayFragment.lastSessionId;
                SessionDao sessionDao = (SessionDao) repository.h;

                // LEFT JOIN keeps sessions with no matching recording, and HAVING COUNT(r.id) == 0
                // then keeps only those, because COUNT skips the NULL r.id of unmatched rows. The
                // query takes two bind arguments.
                RoomSQLiteQuery query = RoomSQLiteQuery.obtain(2, "SELECT s.id FROM session_table s LEFT JOIN recording_table r on r.sessionId=s.id WHERE s.id BETWEEN ? AND ? GROUP BY s.id HAVING COUNT(r.id) == 0");
                query.bindLong(1, start);
                query.bindLong(2, end);
                // Room rejects this call on the main thread unless the database allows main-thread
                // queries, so the task must run on a background handler.
                sessionDao.database.assertNotOnMainThread();
                Cursor cursor = DBUtil.query(sessionDao.database, query, false);

                ArrayList emptySessionIds;

                // The finally block closes the cursor and returns the pooled query object even if
                // reading throws.
                try {
                    emptySessionIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL id becomes a null list entry.
                        emptySessionIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                Iterator idIterator = emptySessionIds.iterator();
                // Each empty session is deleted by its own DAO call, with no transaction spanning
                // the loop.
                while (idIterator.hasNext()) {
                    ((SessionDao) App.instance.sessionRepository.h).deleteById((Long) idIterator.next());
                }

                // Asks the view model to load dayId again after the deletions.
                dayFragment.viewModel.load(dayFragment.dayId);
                // The suffix is empty when favorites were deleted. Otherwise it becomes " (" plus
                // the excluding_favorites text plus ")".
                String suffix = "";

                if (!includeFavorites) {
                    suffix = " (" + App.instance.getString(R.string.excluding_favorites) + ")";
                }

                // UI feedback goes through mainHandler. It passes the count of all recording rows
                // together with the list actually selected.
                dayFragment.mainHandler.post(new DeletedToastTask(dayFragment, suffix, recordingCount, recordings));
                return;
            }
            default: {
                // Any kind other than 0 lands here, and the selection covers the whole recording
                // table rather than one day.
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                boolean includeFavorites = favoritesOnly;

                // The two queries differ only in the WHERE alias IS NULL filter, and both read the
                // newest rows first by descending id.
                if (includeFavorites) {
                    TintManager recordingDao = (TintManager) App.instance.recordingRepository.h;
                    RoomSQLiteQuery query = RoomSQLiteQuery.obtain(0, "SELECT * FROM recording_table ORDER BY id DESC");
                    // The DAO's toolbarIds field is cast to the RoomDatabase that runs the query.
                    RoomDatabase database = (RoomDatabase) recordingDao.toolbarIds;
                    database.assertNotOnMainThread();
                    Cursor cursor = DBUtil.query(database, query, false);
                    try {
                        // Column indexes are looked up once per cursor, and getColumnIndexOrThrow
                        // throws if a column is missing from the result.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                        int importedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imported");
                        recordings = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            long sessionId = cursor.getLong(sessionIdIndex);
                            // Each row becomes a ChunkItem built from id and sessionId. Nullable
                            // columns map to null instead of default values.
                            ChunkItem chunkItem = new ChunkItem(id, sessionId);
                            if (cursor.isNull(aliasIndex)) {
                                chunkItem.album = null;
                            } else {
                                chunkItem.album = cursor.getString(aliasIndex);
                            }
                            if (cursor.isNull(pathIndex)) {
                                chunkItem.path = null;
                            } else {
                                chunkItem.path = cursor.getString(pathIndex);
                            }
                            if (cursor.isNull(durationIndex)) {
                                chunkItem.duration = null;
                            } else {
                                chunkItem.duration = cursor.getLong(durationIndex);
                            }
                            chunkItem.size = cursor.getLong(sizeIndex);
                            // imported is stored as an integer, and any non-zero value reads as
                            // true.
                            chunkItem.imported = cursor.getInt(importedIndex) != 0;
                            recordings.add(chunkItem);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } else {
                    TintManager recordingDao = (TintManager) App.instance.recordingRepository.h;
                    // The mapping is the same as above, but rows with a non-null alias are never
                    // loaded, so those recordings survive.
                    RoomSQLiteQuery query = RoomSQLiteQuery.obtain(0, "SELECT * FROM recording_table WHERE alias IS NULL ORDER BY id DESC");
                    RoomDatabase database = (RoomDatabase) recordingDao.toolbarIds;
                    database.assertNotOnMainThread();
                    Cursor cursor = DBUtil.query(database, query, false);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                        int importedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imported");
                        recordings = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            long sessionId = cursor.getLong(sessionIdIndex);
                            ChunkItem chunkItem = new ChunkItem(id, sessionId);
                            if (cursor.isNull(aliasIndex)) {
                                chunkItem.album = null;
                            } else {
                                chunkItem.album = cursor.getString(aliasIndex);
                            }
                            if (cursor.isNull(pathIndex)) {
                                chunkItem.path = null;
                            } else {
                                chunkItem.path = cursor.getString(pathIndex);
                            }
                            if (cursor.isNull(durationIndex)) {
                                chunkItem.duration = null;
                            } else {
                                chunkItem.duration = cursor.getLong(durationIndex);
                            }
                            chunkItem.size = cursor.getLong(sizeIndex);
                            chunkItem.imported = cursor.getInt(importedIndex) != 0;
                            recordings.add(chunkItem);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                }

                // Each selected recording is deleted through AppUtils using the settings
                // fragment's context.
                for (ChunkItem chunkItem : (ArrayList<ChunkItem>) recordings) {
                    AppUtils.deleteRecording(settingsFragment.context, chunkItem);
                }

                SessionDao sessionDao = (SessionDao) App.instance.sessionRepository.h;
                // This is the same empty-session query as the day branch but without an id range,
                // so every session left without recordings is collected.
                RoomSQLiteQuery query = RoomSQLiteQuery.obtain(0, "SELECT s.id FROM session_table s LEFT JOIN recording_table r on r.sessionId=s.id GROUP BY s.id HAVING COUNT(r.id) == 0");
                sessionDao.database.assertNotOnMainThread();
                Cursor cursor = DBUtil.query(sessionDao.database, query, false);

                ArrayList emptySessionIds;

                try {
                    emptySessionIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        emptySessionIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                Iterator idIterator = emptySessionIds.iterator();

                // Empty sessions are removed one at a time, in the order the query returned them.
                while (idIterator.hasNext()) {
                    ((SessionDao) App.instance.sessionRepository.h).deleteById((Long) idIterator.next());
                }

                String suffix = "";

                if (!includeFavorites) {
                    suffix = " (" + App.instance.getString(R.string.excluding_favorites) + ")";
                }

                // The result is reported on the main thread by a DecibelUpdate that carries the
                // suffix.
                settingsFragment.mainHandler.post(new DecibelUpdate(settingsFragment, 9, suffix));
            }
        }
    }
}
