/*
 * Lets one Runnable type stand for many small jobs. The constructor stores a kind and an untyped
 * target, and run() switches on kind, casts target and performs that job. Some kinds are quick
 * view or lifecycle steps. Kind 9 loops over microphone reads, and kinds 12 and 13 query Room,
 * which asserts it is off the main thread, then publish with postValue. Every throwable passes
 * through sneakyThrow, so callers see the task's own exception type rather than a wrapper.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.l_2;
import androidx.activity.q_2;
import androidx.appcompat.widget.j_2;
import androidx.core.app.ActivityRecreator;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.list.RecordingAdapter;
import app.list.prefetch.SessionCounts;
import app.media.AmplitudePoint;
import app.media.ChunkItem;
import app.media.HeaderItem;
import app.media.LabeledItem;
import app.media.GroupHeaderItem;
import app.media.LongPair;
import app.media.SampleBuffers;
import app.media.SessionRecord;
import app.media.TextItem;
import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;
import app.sessions.SessionListViewModel;
import viewmodel.StatisticsViewModel;
import app.storage.core.ResourceHolder;
import app.storage.dao.SessionDao;
import app.storage.dao.TintManager;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;
import com.lorleto.sleeprecorder.view.FrequencyView;
import com.lorleto.sleeprecorder.view.SoundLevelView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Runs one of several small tasks chosen by kind. Target must have the type that kind casts to, or
 * run() throws ClassCastException.
 */
public final class KindTask implements Runnable {
    /**
     * Selects the switch branch. Values without a case of their own go to the default branch.
     */
    public final int kind;
    /**
     * Cast in each branch to the type that branch needs, with no instanceof check first.
     */
    public final Object target;

    public KindTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every case ends in return, so no branch falls through into the next.
     */
    @Override
    public final void run() {
        // Any Throwable from a task, including checked ones such as IOException from close(), is
        // rethrown unchanged, even though run() cannot declare it.
        try {
            switch (kind) {
                case 0: {
                    ((ComponentActivity) target).invalidateOptionsMenu();
                    return;
                }
                case 1: {
                    l_2.a((l_2) target);
                    return;
                }
                case 2: {
                    ((q_2) target).b();
                    return;
                }
                case 3: {
                    Activity activity = (Activity) target;
                    if (!activity.isFinishing()) {
                        // recreated records whether a recreation already happened, so the final
                        // check calls recreate() only if none did.
                        int sdk = Build.VERSION.SDK_INT;
                        boolean recreated;
                        // From API 28 a plain recreate() is used and no reflection is involved.
                        if (sdk >= Build.VERSION_CODES.P) {
                            activity.recreate();
                            recreated = true;
                        } else {
                            // API 26 and 27 relaunch the activity through the main thread by reflection.
                            boolean relaunchNeeded = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1;
                            // relaunchMethod matters only on API 26 and 27. Lower levels that pass
                            // the stop-method check call recreate() inside the try below.
                            Method relaunchMethod = ActivityRecreator.relaunchMethod;
                            // If a needed reflected handle is missing, the relaunch is skipped and
                            // the fallback recreate() below runs.
                            if ((relaunchNeeded && relaunchMethod == null)
                                    || (ActivityRecreator.stopMethodCompat == null && ActivityRecreator.stopMethod == null)) {
                                recreated = false;
                            } else {
                                // This starts false, so a null token, a null main thread or any
                                // exception reaches the plain recreate() fallback below.
                                recreated = false;
                                try {
                                    // Any exception while reading these fields or calling into
                                    // them is caught below and leads to the plain recreate().
                                    Object token = ActivityRecreator.tokenField.get(activity);
                                    if (token != null) {
                                        Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                                        if (mainThread != null) {
                                            Application application = activity.getApplication();
                                            ActivityRecreator.LifecycleCheckCallbacks callback = new ActivityRecreator.LifecycleCheckCallbacks(activity);
                                            // The callback is registered before the relaunch. Its
                                            // removal is posted in a finally block, so it is
                                            // unregistered even if the reflective call throws.
                                            // Both posts go to the same handler, so the first
                                            // always runs before the removal.
                                            application.registerActivityLifecycleCallbacks(callback);
                                            Handler handler = ActivityRecreator.mainHandler;
                                            handler.post(new j_2(callback, token, 2));
                                            try {
                                                if (relaunchNeeded) {
                                                    // Nine arguments are passed, and only the token is
                                                    // non-null. The count and order must match the
                                                    // reflected method's parameters, or invoke throws
                                                    // and the fallback recreate() runs.
                                                    relaunchMethod.invoke(mainThread, new Object[]{token, null, null, 0,
                                                            Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                                } else {
                                                    // Below API 26 no reflective relaunch is made.
                                                    // recreate() runs while the lifecycle callback is
                                                    // registered.
                                                    activity.recreate();
                                                }
                                            } finally {
                                                handler.post(new j_2(application, callback, 3));
                                            }
                                            // This is only reached if the relaunch or recreate()
                                            // returned normally. A throw from either leaves this
                                            // false, and recreate() is then called a second time
                                            // at the end.
                                            recreated = true;
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    // Catching Throwable covers reflection failures such as
                                    // IllegalAccessException and InvocationTargetException as well
                                    // as errors, and all of them lead to the plain recreate().
                                    recreated = false;
                                }
                            }
                        }
                        if (!recreated) {
                            // Reached when reflection was skipped or failed. On API 28 and above
                            // recreated is already true, so recreate() is not called twice.
                            activity.recreate();
                        }
                    }
                    return;
                }
                case 4: {
                    // Sets every view in the target list to INVISIBLE in one call.
                    FragmentTransition.setViewVisibility(View.INVISIBLE, (ArrayList) target);
                    return;
                }
                case 5: {
                    Fragment fragment = (Fragment) target;
                    // viewOwner is used without a null check, so kind 5 needs a fragment whose
                    // view lifecycle owner already exists.
                    FragmentViewLifecycleOwner viewOwner = fragment.mViewLifecycleOwner;
                    // The bundle is handed over, then mSavedViewRegistryState is cleared so it is
                    // only passed on once.
                    viewOwner.mSavedStateRegistryController.performRestore(fragment.mSavedViewRegistryState);
                    fragment.mSavedViewRegistryState = null;
                    return;
                }
                case 6: {
                    ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                    // ON_PAUSE is dispatched only when mResumedCounter is 0. ON_STOP also needs
                    // mPauseSent, which is set together with ON_PAUSE, so ON_STOP never goes out
                    // unless ON_PAUSE has gone out in this run or an earlier one.
                    if (owner.mResumedCounter == 0) {
                        owner.mPauseSent = true;
                        owner.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    if (owner.mStartedCounter == 0 && owner.mPauseSent) {
                        owner.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        owner.mStopSent = true;
                    }
                    return;
                }
                case 7: {
                    ResourceHolder resourceHolder = (ResourceHolder) target;
                    // All three steps hold resourceHolder.lock, so code that synchronizes on the
                    // same lock sees the holder either before or after teardown. An IOException
                    // from close() escapes through sneakyThrow.
                    synchronized (resourceHolder.lock) {
                        // active is cleared first, so code that reads it under the same lock after
                        // this block sees the holder as torn down.
                        resourceHolder.active = false;
                        resourceHolder.cleaner.release();
                        Closeable closeable = resourceHolder.closeable;
                        // A holder with no closeable still has its cleaner released, and close()
                        // is skipped.
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                }
                case 8: {
                    // Kind 8 only shows the recording-deleted toast with the adapter's context.
                    // RecordingMenuListener posts it to the main handler after a delete.
                    RecordingAdapter recordingAdapter = (RecordingAdapter) target;
                    String message = App.instance.getString(R.string.recording_deleted);
                    Toast.makeText(recordingAdapter.context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                case 9: {
                    // Samples the microphone and keeps the lowest and highest level of each second.
                    SettingsFragment settingsFragment = (SettingsFragment) target;
                    // startRecording runs before the loop checks anything, so audioRecord must be
                    // non-null and initialised when the task starts, or this throws and the
                    // exception leaves run().
                    settingsFragment.audioRecord.startRecording();
                    // The first window ends one second after recording starts. levels collects
                    // every reading taken within a window.
                    long deadline = System.currentTimeMillis() + 1000L;
                    ArrayList<Float> levels = new ArrayList<>();
                    // Both bounds are cleared before sampling, so readers see null until the first
                    // full second has been measured.
                    settingsFragment.startAlpha = null;
                    settingsFragment.endAlpha = null;
                    // isRecording() is polled on every pass, so a stop requested from another
                    // thread ends the loop after the current read at the latest.
                    while (settingsFragment.isRecording()) {
                        AudioRecord audioRecord = settingsFragment.audioRecord;
                        // The loop stops when isRecording() is false, when audioRecord is null, or
                        // when recording has stopped.
                        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) break;
                        // bufferSize is read on every pass, and a new array of that size is
                        // allocated for each read, so a change to it takes effect on the next
                        // read.
                        int bufferSize = AudioConfig.bufferSize;
                        short[] samples = new short[bufferSize];
                        // Read through the checked local: stopping nulls the field on the main thread.
                        audioRecord.read(samples, 0, bufferSize);
                        float level = AppUtils.calculateDecibel(samples);
                        levels.add(level);
                        // Every reading goes into the window, but only positive finite ones reach
                        // testResult. Zero, negatives, NaN and both infinities are held back.
                        if (level > 0.0 && !Double.isInfinite(level)) {
                            settingsFragment.viewModel.testResult.postValue(level);
                        }
                        // Once a second has passed, the lowest and highest values collected are
                        // stored and the window restarts from now, not from the old deadline. The
                        // list is never empty here because a value was just added. For [3, 7, 1,
                        // 7] the minimum is 1 at index 2. The maximum is the first 7 at index 1,
                        // because ties keep the earliest entry.
                        if (System.currentTimeMillis() >= deadline) {
                            int minIndex = 0;
                            int maxIndex = 0;
                            int index = 0;
                            for (float value : levels) {
                                if (value < levels.get(minIndex)) {
                                    minIndex = index;
                                }
                                if (value > levels.get(maxIndex)) {
                                    maxIndex = index;
                                }
                                ++index;
                            }
                            // startAlpha receives the window's minimum and endAlpha its maximum,
                            // both as the raw readings, including non-positive ones.
                            settingsFragment.startAlpha = levels.get(minIndex);
                            settingsFragment.endAlpha = levels.get(maxIndex);
                            levels.clear();
                            deadline = System.currentTimeMillis() + 1000L;
                        }
                    }
                    return;
                }
                case 10: {
                    // Kind 10 marks the view as having data and requests a redraw. invalidate()
                    // must be called on the main thread.
                    FrequencyView frequencyView = (FrequencyView) target;
                    frequencyView.hasData = true;
                    frequencyView.invalidate();
                    return;
                }
                case 11: {
                    // Kind 11 rebuilds the level bar's drawing state from the view's current size,
                    // so it belongs after layout. A width of 0 at this point gives a maxWidth of 0
                    // and an empty backgroundRect.
                    SoundLevelView soundLevelView = (SoundLevelView) target;
                    int[] colors = soundLevelView.barColors;
                    // There are five gradient stops, so barColors must have exactly five colors or
                    // LinearGradient throws IllegalArgumentException. With CLAMP, the first color
                    // fills the leftmost 20% of the width.
                    LinearGradient gradient = new LinearGradient(0.0f, 0.0f, soundLevelView.getWidth(), 0.0f, colors, new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
                    soundLevelView.levelPaint.setShader(gradient);
                    // A view 900 pixels wide gives 10.
                    soundLevelView.maxWidth = soundLevelView.getWidth() / 90.0f;
                    soundLevelView.backgroundRect.set(0.0f, 0.0f, soundLevelView.getWidth(), soundLevelView.getHeight());
                    RectF levelRect = soundLevelView.levelRect;
                    // Only the vertical extent is reset; the rect keeps its current right edge.
                    levelRect.set(0.0f, 0.0f, levelRect.right, soundLevelView.getHeight());
                    // active is set only after the shader and both rects are updated, then
                    // invalidate() requests a redraw with them.
                    soundLevelView.active = true;
                    soundLevelView.invalidate();
                    return;
                }
                case 12: {
                    // Kind 12 runs all its queries on the calling thread, so it must be executed
                    // off the main thread. Each assertNotOnMainThread call enforces this.
                    SessionListViewModel sessionListViewModel = (SessionListViewModel) target;
                    ArrayList sessionRows = new ArrayList();
                    SessionDao sessionDao = (SessionDao) App.instance.sessionRepository.h;
                    // Session ids are epoch milliseconds, as the date formatting below shows.
                    // Newest-first order makes each month header come before that month's day
                    // rows.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.obtain(0, "SELECT * FROM session_table ORDER BY id DESC");
                    sessionDao.database.assertNotOnMainThread();
                    Cursor cursor = DBUtil.query(sessionDao.database, statement, false);
                    ArrayList<GroupHeaderItem> sessions;
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException for a missing
                        // column before any row is read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                        int importedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imported");
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        // The list is sized up front to the cursor's row count.
                        sessions = new ArrayList<GroupHeaderItem>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            GroupHeaderItem session = new GroupHeaderItem(id);
                            // endTime and note may be NULL, so isNull is checked first. imported
                            // is stored as an integer, and any non-zero value means true.
                            if (cursor.isNull(endTimeIndex)) {
                                session.endTime = null;
                            } else {
                                session.endTime = cursor.getLong(endTimeIndex);
                            }
                            session.imported = cursor.getInt(importedIndex) != 0;
                            if (cursor.isNull(noteIndex)) {
                                session.note = null;
                            } else {
                                session.note = cursor.getString(noteIndex);
                            }
                            sessions.add(session);
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    // An empty table yields a single placeholder row with id 21 instead of
                    // headers.
                    if (sessions.size() == 0) {
                        sessionRows.add(new LabeledItem(App.instance.getString(R.string.no_recordings), 21L));
                    } else {
                        // Both formatters take the long id directly and format it as epoch
                        // milliseconds in the default time zone.
                        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
                        // Headers and day rows are deduplicated by their formatted text, so both
                        // depend on the default locale and zone. A header's id is the hash of its
                        // title.
                        HashSet<String> seenMonths = new HashSet<String>();
                        HashSet<String> seenDays = new HashSet<String>();
                        ZoneId zoneId = ZoneId.systemDefault();
                        for (GroupHeaderItem session : sessions) {
                            // Because sessions arrive newest first, the first session of a month
                            // adds its header, and later sessions of that month find the title
                            // already in seenMonths.
                            String monthTitle = monthFormat.format(session.id);
                            if (!seenMonths.contains(monthTitle)) {
                                seenMonths.add(monthTitle);
                                HeaderItem header = new HeaderItem(monthTitle.hashCode());
                                header.name = monthTitle;
                                sessionRows.add(header);
                            }
                            long start = session.id;
                            // A day row takes the id of the first session seen for that day, which
                            // is its newest, since the rows arrive newest first.
                            String dayTitle = dayFormat.format(start);
                            if (!seenDays.contains(dayTitle)) {
                                seenDays.add(dayTitle);
                                SessionRecord dayRow = new SessionRecord(start);
                                dayRow.title = dayTitle;
                                // The day runs from its local midnight to one nanosecond before
                                // the next midnight. Truncating to millis gives 23:59:59.999, and
                                // BETWEEN is inclusive. Building both ends with atStartOfDay in
                                // the zone keeps days of 23 or 25 hours correct.
                                LocalDate day = Instant.ofEpochMilli(start).atZone(zoneId).toLocalDate();
                                // For a session at 14:30 local time, from is that day's
                                // 00:00:00.000 and to is its 23:59:59.999.
                                long from = day.atStartOfDay(zoneId).toInstant().toEpochMilli();
                                long to = day.plusDays(1L).atStartOfDay(zoneId).minusNanos(1L).toInstant().toEpochMilli();
                                SessionDao countsDao = (SessionDao) App.instance.sessionRepository.h;
                                // One aggregate query runs per distinct day. An aggregate without
                                // GROUP BY always returns exactly one row. COUNT(s.note) counts
                                // only non-null notes. The favourite count is recordings with a
                                // non-null alias. When a day has no recordings, SUM gives NULL,
                                // which getInt reads as 0.
                                String dayCountsSql = "SELECT COUNT(s.note) AS noteCount, COUNT(s.id) AS sessionCount, SUM((SELECT COUNT(r.id) FROM recording_table r where r.sessionId=s.id)) AS recordingCount, SUM((SELECT COUNT(r.id) FROM recording_table r WHERE r.sessionId=s.id AND r.alias IS NOT NULL)) AS favouriteCount FROM session_table s WHERE s.id BETWEEN ? AND ? ORDER BY s.id DESC";
                                // Two parameters are declared, matching the two placeholders of
                                // the BETWEEN.
                                RoomSQLiteQuery countsStatement = RoomSQLiteQuery.obtain(2, dayCountsSql);
                                countsStatement.bindLong(1, from);
                                countsStatement.bindLong(2, to);
                                // This query runs once per distinct day, so a history spread over
                                // 30 days costs 30 count queries after the session list query.
                                countsDao.database.assertNotOnMainThread();
                                Cursor countsCursor = DBUtil.query(countsDao.database, countsStatement, false);
                                SessionCounts counts;
                                try {
                                    if (countsCursor.moveToFirst()) {
                                        counts = new SessionCounts(null);
                                        counts.noteCount = countsCursor.getInt(0);
                                        counts.sessionCount = countsCursor.getInt(1);
                                        counts.recordingCount = countsCursor.getInt(2);
                                        counts.favouriteCount = countsCursor.getInt(3);
                                    } else {
                                        counts = null;
                                    }
                                } finally {
                                    countsCursor.close();
                                    countsStatement.release();
                                }
                                // The fields are filled crosswise: count takes sessions, size
                                // recordings, level favourites and rank notes. Code reading
                                // SessionRecord must follow this mapping.
                                if (counts != null) {
                                    dayRow.count = counts.sessionCount;
                                    dayRow.size = counts.recordingCount;
                                    dayRow.level = counts.favouriteCount;
                                    dayRow.rank = counts.noteCount;
                                }
                                // The row is added even when counts is null, and its count fields
                                // then keep their defaults.
                                sessionRows.add(dayRow);
                            }
                        }
                    }
                    // The favourites list is built from recording_table rows whose alias is set,
                    // newest id first, on the recording DAO's own database.
                    ArrayList favouriteRows = new ArrayList();
                    TintManager recordingDao = (TintManager) App.instance.recordingRepository.h;
                    RoomSQLiteQuery favouritesStatement = RoomSQLiteQuery.obtain(0, "SELECT * FROM recording_table WHERE alias IS NOT NULL ORDER BY id DESC");
                    RoomDatabase recordingDatabase = (RoomDatabase) recordingDao.toolbarIds;
                    recordingDatabase.assertNotOnMainThread();
                    Cursor favouritesCursor = DBUtil.query(recordingDatabase, favouritesStatement, false);
                    ArrayList<ChunkItem> favourites;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "id");
                        int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "sessionId");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "alias");
                        int pathIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "path");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "duration");
                        int sizeIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "size");
                        int importedIndex = CursorUtil.getColumnIndexOrThrow(favouritesCursor, "imported");
                        favourites = new ArrayList<ChunkItem>(favouritesCursor.getCount());
                        while (favouritesCursor.moveToNext()) {
                            // The alias column is read into album, the same field
                            // RecordingMenuListener checks to tell whether a recording is a
                            // favourite.
                            ChunkItem recording = new ChunkItem(favouritesCursor.getLong(idIndex), favouritesCursor.getLong(sessionIdIndex));
                            if (favouritesCursor.isNull(aliasIndex)) {
                                recording.album = null;
                            } else {
                                recording.album = favouritesCursor.getString(aliasIndex);
                            }
                            if (favouritesCursor.isNull(pathIndex)) {
                                recording.path = null;
                            } else {
                                recording.path = favouritesCursor.getString(pathIndex);
                            }
                            if (favouritesCursor.isNull(durationIndex)) {
                                recording.duration = null;
                            } else {
                                recording.duration = favouritesCursor.getLong(durationIndex);
                            }
                            // size and imported are read without null checks. A NULL in either
                            // reads as 0, giving size 0 and imported false.
                            recording.size = favouritesCursor.getLong(sizeIndex);
                            recording.imported = favouritesCursor.getInt(importedIndex) != 0;
                            favourites.add(recording);
                        }
                    } finally {
                        favouritesCursor.close();
                        favouritesStatement.release();
                    }
                    if (favourites.size() == 0) {
                        // With no favourites, a single placeholder row with id 21 is shown;
                        // otherwise a title row comes before the recordings.
                        favouriteRows.add(new LabeledItem(App.instance.getString(R.string.name_favorites), 21L));
                    } else {
                        // Details are filled in before the recordings are added to the displayed
                        // list.
                        AppUtils.fillRecordingDetails(favourites);
                        favouriteRows.add(new TextItem(App.instance.getString(R.string.favorites)));
                        favouriteRows.addAll(favourites);
                    }
                    // Both lists are always published. displayData shows favourites only when mode
                    // is 1, and sessions for any other mode.
                    sessionListViewModel.sessionsData.postValue(sessionRows);
                    sessionListViewModel.favouritesData.postValue(favouriteRows);
                    // mode is read once, after both lists are built. A change made after this read
                    // shows up only on the next run.
                    int mode = sessionListViewModel.mode;
                    MutableLiveData displayData = sessionListViewModel.displayData;
                    if (mode == 1) {
                        displayData.postValue(favouriteRows);
                    } else {
                        displayData.postValue(sessionRows);
                    }
                    return;
                }
                case 13: {
                    // Kind 13 builds the weekly chart: summed session durations per day and the
                    // mean recording loudness per day. Both are keyed by a formatted day string,
                    // so seeded days and query rows line up.
                    StatisticsViewModel statisticsViewModel = (StatisticsViewModel) target;
                    ZoneId zoneId = ZoneId.systemDefault();
                    // The query starts at the beginning of the day seven days back, which is eight
                    // calendar days, while only today and the six days before it are seeded.
                    // Sessions from the eighth day add a key after the seven seeded ones, and the
                    // seven-entry caps below drop that key. Widening the window means seeding more
                    // days and resizing the arrays.
                    LocalDate today = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(zoneId).toLocalDate();
                    // Run on a Wednesday, from is midnight of the previous Wednesday and to is the
                    // last millisecond of today.
                    long from = today.minusDays(7L).atStartOfDay(zoneId).toInstant().toEpochMilli();
                    long to = today.plusDays(1L).atStartOfDay(zoneId).minusNanos(1L).toInstant().toEpochMilli();
                    // The year is part of the key, so the same weekday and date in different years
                    // never merge into one entry.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault());

                    // One empty slot per day of the last week, oldest first.
                    Map emptyDays = new LinkedHashMap();
                    // i runs from 6 down to 0, so the insertion order, and with it the iteration
                    // order, is six days ago first and today last.
                    for (int i = 6; i >= 0; i--) {
                        long dayStart = today.minusDays(i).atStartOfDay(zoneId).toInstant().toEpochMilli();
                        // A null value marks a day with no data yet.
                        emptyDays.put(dayFormat.format(dayStart), null);
                    }
                    // Copying the seeded map fixes the key order to the oldest day first before
                    // any sums are added.
                    LinkedHashMap<String, Long> durationByDay = new LinkedHashMap<String, Long>(emptyDays);

                    SessionDao durationDao = (SessionDao) App.instance.sessionRepository.h;
                    // Duration is endTime minus the start id in milliseconds, and only positive
                    // values are kept. Grouping by session keeps the joins from repeating a
                    // session once per recording or decibel row.
                    String sessionDurationsSql = "SELECT s.id AS sessionId, s.endTime - s.id AS duration FROM session_table s LEFT JOIN recording_table r ON s.id=r.sessionId LEFT JOIN decibel_table d ON d.recordingId=r.id WHERE s.id BETWEEN ? AND ? AND s.endTime IS NOT NULL AND (s.endTime - s.id) > 0 GROUP BY s.id";
                    RoomSQLiteQuery durationStatement = RoomSQLiteQuery.obtain(2, sessionDurationsSql);
                    durationStatement.bindLong(1, from);
                    durationStatement.bindLong(2, to);

                    durationDao.database.assertNotOnMainThread();
                    Cursor durationCursor = DBUtil.query(durationDao.database, durationStatement, false);
                    ArrayList<LongPair> durations;
                    try {
                        durations = new ArrayList<LongPair>(durationCursor.getCount());
                        while (durationCursor.moveToNext()) {
                            LongPair pair = new LongPair();
                            // Columns are read by position, 0 as sessionId and 1 as duration,
                            // matching the SELECT order.
                            pair.sessionId = durationCursor.getLong(0);
                            pair.duration = durationCursor.getLong(1);
                            durations.add(pair);
                        }
                    } finally {
                        durationCursor.close();
                        durationStatement.release();
                    }

                    for (LongPair pair : durations) {
                        String day = dayFormat.format(pair.sessionId);
                        Long sum = durationByDay.get(day);
                        // Durations of sessions that start on the same day add up. Two sessions of
                        // 3,600,000 ms make 7,200,000.
                        long newSum = sum == null ? pair.duration : sum + pair.duration;
                        durationByDay.put(day, newSum);
                    }

                    // Index 0 holds six days ago and index 6 holds today, following the map's
                    // order.
                    long[] daySums = new long[7];
                    int sumCount = 0;
                    int daysWithDuration = 0;
                    for (Map.Entry<String, Long> entry : durationByDay.entrySet()) {
                        // Days with no session have a null value and count as 0. Only positive
                        // sums count toward deciding whether any data exists.
                        long daySum = entry.getValue() == null ? 0L : entry.getValue().longValue();
                        sumCount++;
                        daySums[sumCount - 1] = daySum;
                        if (daySum > 0L) {
                            daysWithDuration = daysWithDuration + 1;
                        }
                        // At most seven entries are read, matching the size of daySums.
                        if (sumCount >= 7) break;
                    }

                    // Both maps copy the same seeded keys, so decibel values line up with duration
                    // values by index.
                    LinkedHashMap<String, Float> decibelByDay = new LinkedHashMap<String, Float>(emptyDays);
                    // countByDay is not seeded. It holds only days that have at least one average.
                    LinkedHashMap<String, Integer> countByDay = new LinkedHashMap<>();

                    SessionDao decibelDao = (SessionDao) App.instance.sessionRepository.h;
                    // This yields one row per session and recording pair: the average of that
                    // recording's decibel rows, kept only when above zero. The day figure below is
                    // the plain mean of these per-recording averages, not weighted by how many
                    // samples each has. Recordings averaging 40 and 60 give 50 whatever their
                    // sample counts.
                    String avgDecibelSql = "SELECT s.id AS sessionId, AVG(d.db) AS decibel FROM session_table s LEFT JOIN recording_table r ON s.id=r.sessionId LEFT JOIN decibel_table d ON d.recordingId=r.id WHERE s.id BETWEEN ? AND ? AND s.endTime IS NOT NULL GROUP BY s.id, r.id HAVING decibel > 0";
                    RoomSQLiteQuery avgStatement = RoomSQLiteQuery.obtain(2, avgDecibelSql);
                    avgStatement.bindLong(1, from);
                    avgStatement.bindLong(2, to);

                    decibelDao.database.assertNotOnMainThread();
                    Cursor avgCursor = DBUtil.query(decibelDao.database, avgStatement, false);
                    ArrayList<AmplitudePoint> averages;
                    try {
                        averages = new ArrayList<>(avgCursor.getCount());
                        while (avgCursor.moveToNext()) {
                            AmplitudePoint point = new AmplitudePoint();
                            point.sessionId = avgCursor.getLong(0);
                            point.decibel = avgCursor.getFloat(1);
                            averages.add(point);
                        }
                    } finally {
                        avgCursor.close();
                        avgStatement.release();
                    }

                    for (AmplitudePoint point : averages) {
                        String day = dayFormat.format(point.sessionId);
                        Float sum = decibelByDay.get(day);
                        // Sums the per-recording averages of each day. The division by the day's
                        // count below turns this sum into their mean.
                        decibelByDay.put(day, sum == null ? Float.valueOf(point.decibel) : Float.valueOf(sum.floatValue() + point.decibel));

                        // count is how many per-recording averages fell on that day.
                        Integer count = countByDay.get(day);
                        Integer newCount = count == null ? 1 : count.intValue() + 1;
                        countByDay.put(day, newCount);
                    }

                    int daysWithDecibel = 0;
                    float[] dayAverages = new float[7];
                    int averageCount = 0;
                    for (Map.Entry<String, Float> entry : decibelByDay.entrySet()) {
                        float sum = entry.getValue() == null ? 0.0f : entry.getValue().floatValue();
                        Integer count = countByDay.get(entry.getKey());
                        // Seeded days with no rows have a sum of 0 and no count, so the divisor
                        // falls back to 1 and the average is 0 rather than NaN.
                        float average = sum / (count == null ? 1 : count.intValue());
                        averageCount++;
                        dayAverages[averageCount - 1] = average;
                        if (average > 0.0f) {
                            daysWithDecibel = daysWithDecibel + 1;
                        }
                        // Same seven-entry cap as the duration loop, matching the size of
                        // dayAverages.
                        if (averageCount >= 7) break;
                    }

                    SampleBuffers sampleBuffers = new SampleBuffers();
                    // If no day has a positive value, empty arrays are published instead of seven
                    // zeros, so durations and decibels can each be empty on their own.
                    sampleBuffers.timestamps = daysWithDuration <= 0 ? new long[0] : daySums;
                    sampleBuffers.amplitudes = daysWithDecibel <= 0 ? new float[0] : dayAverages;

                    // postValue delivers on the main thread after this task returns. If another
                    // post arrives before delivery, observers get only the later value.
                    statisticsViewModel.chartData.postValue(sampleBuffers);
                    return;
                }
                case 15: {
                    SideSheetBehavior.StateSettlingTracker tracker = (SideSheetBehavior.StateSettlingTracker) target;
                    // pending is cleared at the start of the run, whichever branch follows.
                    tracker.pending = false;
                    ViewDragHelper dragHelper = ((SideSheetBehavior) tracker.sheet).viewDragHelper;
                    // With no drag helper, or no settle running, the target state is applied directly
                    // only when the sheet is settling; while a settle runs the sheet is settled to
                    // the target instead.
                    if (dragHelper == null || !dragHelper.continueSettling(true)) {
                        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.sheet;
                        if (sideSheetBehavior.state == SideSheetBehavior.STATE_SETTLING) {
                            sideSheetBehavior.setStateInternal(tracker.targetState);
                        }
                    } else {
                        // continueSettling returned true, so a settle is still in motion and
                        // tracker.settle is called again with the same target state.
                        tracker.settle(tracker.targetState);
                    }
                    return;
                }
                case 16: {
                    ((ClearTextEndIconDelegate) target).setActive(true);
                    return;
                }
                // Every kind not listed, including 14, ends up here, so its target must be a
                // DropdownMenuEndIconDelegate.
                default: {
                    DropdownMenuEndIconDelegate dropdownDelegate = (DropdownMenuEndIconDelegate) target;
                    // updateDropdown runs while popupShowing still holds the previous state, and
                    // the field is updated afterwards.
                    boolean popupShowing = dropdownDelegate.anchor.isPopupShowing();
                    dropdownDelegate.updateDropdown(popupShowing);
                    dropdownDelegate.popupShowing = popupShowing;
                    return;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw never executes. It only lets the catch
            // block end in a throw under Java's flow rules.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable is thrown as is. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
