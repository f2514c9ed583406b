/*
 * Builds the rows of the day screen from the session and recording tables and publishes them on
 * items. load derives the local day's bounds, reads its sessions, pulls each session's recordings
 * through loadRecordings and tallies them per hour while appending rows. All of it runs on the
 * calling thread, which must not be the main one; postValue hands the list to observers on the
 * main thread.
 */
package viewmodel;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.media.ChunkItem;
import app.media.FooterItem;
import app.media.GroupHeaderItem;
import app.media.IntArrayItem;
import app.media.TextItem;
import app.recording.util.AppUtils;
import app.storage.dao.SessionDao;

import com.google.android.gms.internal.ads.cf1;
import com.lorleto.sleeprecorder.App;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The rows of one day: a header with the playback switches, the recordings per hour, then each
 * session (newest first) followed by its recordings, and a delete-day row. An empty day gives an
 * empty list.
 */
public class DayViewModel {
    public final cf1 repository = App.instance.sessionRepository;

    /**
     * Observers always receive a whole new ArrayList of mixed row items, never an edited one.
     */
    public final MutableLiveData items = new MutableLiveData();

    /**
     * Runs off the main thread and posts the rows. dayId is any time of the day in ms.
     */
    public synchronized void load(long dayId) {
        // Bounds follow the device time zone: from is local midnight and to the last millisecond
        // before the next one. Example: for a 24-hour day to is from + 86,399,999; a clock-change
        // day spans an hour less or more.
        ZoneId zoneId = ZoneId.systemDefault();
        LocalDate date = Instant.ofEpochMilli(dayId).atZone(zoneId).toLocalDate();
        long from = date.atStartOfDay(zoneId).toInstant().toEpochMilli();
        long to = date.plusDays(1L).atStartOfDay(zoneId).minusNanos(1L).toInstant().toEpochMilli();
        SessionDao sessionDao = (SessionDao) repository.h;
        // Room throws here when on the main thread, before any query runs.
        sessionDao.database.assertNotOnMainThread();

        ArrayList<GroupHeaderItem> sessions = new ArrayList<>();
        // Session ids are read as start times in ms, so the inclusive BETWEEN picks sessions begun
        // this day, latest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.obtain(2, "SELECT * FROM session_table WHERE id BETWEEN ? AND ? ORDER BY id DESC");
        query.bindLong(1, from);
        query.bindLong(2, to);
        Cursor cursor = DBUtil.query(sessionDao.database, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int importedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imported");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            while (cursor.moveToNext()) {
                GroupHeaderItem session = new GroupHeaderItem(cursor.getLong(idIndex));
                // endTime and note may be NULL and stay null in the item.
                session.endTime = cursor.isNull(endTimeIndex) ? null : cursor.getLong(endTimeIndex);
                session.imported = cursor.getInt(importedIndex) != 0;
                session.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                sessions.add(session);
            }
        } finally {
            // The finally block frees the cursor and the pooled query even when
            // getColumnIndexOrThrow finds a column missing.
            cursor.close();
            query.release();
        }

        ArrayList list = new ArrayList();
        // A day without sessions gets no header, chart or delete row at all.
        if (sessions.isEmpty()) {
            items.postValue(list);
            return;
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // One counter per local hour, index 0 for midnight to 00:59.
        int[] hours = new int[24];
        Calendar calendar = Calendar.getInstance();
        ArrayList rows = new ArrayList();

        for (GroupHeaderItem session : sessions) {
            ArrayList<ChunkItem> recordings = loadRecordings(sessionDao, session.id);
            AppUtils.fillRecordingDetails(recordings);
            // status is the number of recordings: deleting that many removes the session.
            session.status = recordings.size();
            session.count = recordings.size();
            // path and title hold start and end as HH:mm; without endTime the title is null.
            session.path = timeFormat.format(session.id);
            session.title = session.endTime == null ? null : timeFormat.format(session.endTime);
            rows.add(session);
            for (ChunkItem recording : recordings) {
                calendar.setTimeInMillis(recording.id);
                // Example: a recording whose id falls at 21:01 local time adds one to hours[21].
                hours[calendar.get(Calendar.HOUR_OF_DAY)]++;
                rows.add(recording);
            }
        }

        // Header and chart are added only now, since hours is complete only after every session is
        // walked.
        list.add(new TextItem(dayFormat.format(dayId)));
        list.add(new IntArrayItem(hours));
        list.addAll(rows);
        list.add(new FooterItem());
        items.postValue(list);
    }

    /**
     * Reads one session's recordings oldest first; it does no thread check of its own, so callers
     * must already be off the main thread.
     */
    public static ArrayList<ChunkItem> loadRecordings(SessionDao sessionDao, long sessionId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.obtain(1, "SELECT * FROM recording_table WHERE sessionId = ? ORDER BY id ASC");
        query.bindLong(1, sessionId);
        Cursor cursor = DBUtil.query(sessionDao.database, query, false);
        ArrayList<ChunkItem> recordings = new ArrayList<>();
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int importedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imported");
            while (cursor.moveToNext()) {
                ChunkItem chunkItem = new ChunkItem(cursor.getLong(idIndex), cursor.getLong(sessionIdIndex));
                // The alias column is stored in the item's album field, null when unset.
                chunkItem.album = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                chunkItem.path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                // duration may be NULL; imported is true for any non-zero value.
                chunkItem.duration = cursor.isNull(durationIndex) ? null : cursor.getLong(durationIndex);
                chunkItem.size = cursor.getLong(sizeIndex);
                chunkItem.imported = cursor.getInt(importedIndex) != 0;
                recordings.add(chunkItem);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return recordings;
    }
}
