package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.activity.ComponentActivity;
import androidx.activity.l_2;
import androidx.activity.q_2;
import androidx.core.content.ContextCompat;
import app.color.ActivityCallback;
import app.color.HookHelper;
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
import app.settings.QueryUtils;
import app.sheet.SheetController;
import app.sheet.drag.DragHelper;
import persistence.BaseDatabase;
import app.storage.core.ResourceHolder;
import app.sql.SqlQuery;
import app.storage.dao.SessionDao;
import app.storage.dao.TintManager;
import app.helpers.CursorUtils;
import app.widget.AudioPlayer;
import app.widget.NoteEditor;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;
import com.lorleto.sleeprecorder.view.FrequencyView;
import com.lorleto.sleeprecorder.view.SoundLevelView;
import com.google.android.material.sidesheet.SideSheetBehavior;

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
    public final int kind;
    public final Object target;

    public KindTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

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
                    Object lock = ContextCompat.LOCK;
                    if (!activity.isFinishing()) {
                        int sdk = Build.VERSION.SDK_INT;
                        Class<?> threadClass = HookHelper.threadClass;
                        boolean recreated;
                        // From API 28 a plain recreate() is used and no reflection is involved.
                        if (sdk >= 28) {
                            activity.recreate();
                            recreated = true;
                        } else {
                            // API 26 and 27 relaunch the activity through the main thread by reflection.
                            boolean relaunchNeeded = sdk == 26 || sdk == 27;
                            Method relaunchMethod = HookHelper.relaunchMethod;
                            // If a needed reflected handle is missing, the relaunch is skipped and
                            // the fallback recreate() below runs.
                            if ((relaunchNeeded && relaunchMethod == null)
                                    || (HookHelper.stopMethodCompat == null && HookHelper.stopMethod == null)) {
                                recreated = false;
                            } else {
                                // This starts false, so a null token, a null main thread or any
                                // exception reaches the plain recreate() fallback below.
                                recreated = false;
                                try {
                                    Object token = HookHelper.tokenField.get(activity);
                                    if (token != null) {
                                        Object mainThread = HookHelper.mainThreadField.get(activity);
                                        if (mainThread != null) {
                                            Application application = activity.getApplication();
                                            ActivityCallback callback = new ActivityCallback(activity);
                                            // The callback is registered before the relaunch. Its
                                            // removal is posted in a finally block, so it is
                                            // unregistered even if the reflective call throws.
                                            // Both posts go to the same handler, so the first
                                            // always runs before the removal.
                                            application.registerActivityLifecycleCallbacks(callback);
                                            Handler handler = HookHelper.mainHandler;
                                            handler.post(new androidx.appcompat.widget.j_2(callback, token, 2));
                                            try {
                                                if (relaunchNeeded) {
                                                    // Nine arguments are passed, and only the token is
                                                    // non-null. The count and order must match the
                                                    // reflected method's parameters, or invoke throws
                                                    // and the fallback recreate() runs.
                                                    relaunchMethod.invoke(mainThread, new Object[]{token, null, null, 0,
                                                            Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                handler.post(new androidx.appcompat.widget.j_2(application, callback, 3));
                                            }
                                            // This is only reached if the relaunch or recreate()
                                            // returned normally. A throw from either leaves this
                                            // false, and recreate() is then called a second time
                                            // at the end.
                                            recreated = true;
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    recreated = false;
                                }
                            }
                        }
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                    return;
                }
                case 4: {
                    ArrayList arrayList = (ArrayList) target;
                    FragmentTransition.setViewVisibility(4, arrayList);
                    return;
                }
                case 5: {
                    Fragment fragment = (Fragment) target;
                    FragmentViewLifecycleOwner viewOwner = fragment.mViewLifecycleOwner;
                    // The bundle is handed over, then k is cleared so it is only passed on once.
                    Bundle bundle = fragment.mSavedViewRegistryState;
                    viewOwner.mSavedStateRegistryController.performRestore(bundle);
                    fragment.mSavedViewRegistryState = null;
                    return;
                }
                case 6: {
                    ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                    ProcessLifecycleOwner sharedOwner = ProcessLifecycleOwner.sInstance;
                    // ON_PAUSE is dispatched only when i is 0. ON_STOP also needs j, which is set
                    // together with ON_PAUSE, so ON_STOP never goes out unless ON_PAUSE has gone
                    // out in this run or an earlier one.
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
                        resourceHolder.active = false;
                        resourceHolder.cleaner.release();
                        Closeable closeable = resourceHolder.closeable;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                }
                case 8: {
                    RecordingAdapter recordingAdapter = (RecordingAdapter) target;
                    String string = App.instance.getString(R.string.recording_deleted);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(recordingAdapter.context, string, 0).show();
                    return;
                }
                case 9: {
                    // Samples the microphone and keeps the lowest and highest level of each second.
                    SettingsFragment settingsFragment = (SettingsFragment) target;
                    settingsFragment.audioRecord.startRecording();
                    long l = System.currentTimeMillis() + 1000L;
                    ArrayList<Float> arrayList = new ArrayList<>();
                    settingsFragment.startAlpha = null;
                    settingsFragment.endAlpha = null;
                    while (settingsFragment.isRecording()) {
                        AudioRecord audioRecord = settingsFragment.audioRecord;
                        // 3 is AudioRecord.RECORDSTATE_RECORDING. The loop stops when isRecording() is
                        // false, when audioRecord is null, or when recording has stopped.
                        int state = (audioRecord == null || audioRecord.getRecordingState() != 3) ? 0 : 1;
                        if (state == 0) break;
                        int bufferSize = AudioConfig.bufferSize;
                        short[] samples = new short[bufferSize];
                        // Read through the checked local: stopping nulls the field on the main thread.
                        audioRecord.read(samples, 0, bufferSize);
                        float f = AppUtils.calculateDecibel(samples);
                        arrayList.add(Float.valueOf(f));
                        // Every reading goes into the window, but only positive finite ones reach
                        // testResult. Zero, negatives, NaN and both infinities are held back.
                        if ((double) f > 0.0 && !Double.isInfinite(f)) {
                            settingsFragment.viewModel.testResult.postValue(f);
                        }
                        // Once a second has passed, the lowest and highest values collected are
                        // stored and the window restarts from now, not from the old deadline. The
                        // list is never empty here because a value was just added. For [3, 7, 1,
                        // 7] the minimum is 1 at index 2. The maximum is the first 7 at index 1,
                        // because ties keep the earliest entry.
                        if (System.currentTimeMillis() >= l) {
                            int minIndex = 0;
                            int maxIndex = 0;
                            int index = 0;
                            for (Float value : arrayList) {
                                float f2 = value;
                                if (f2 < arrayList.get(minIndex)) {
                                    minIndex = index;
                                }
                                if (f2 > arrayList.get(maxIndex)) {
                                    maxIndex = index;
                                }
                                ++index;
                            }
                            settingsFragment.startAlpha = arrayList.get(minIndex);
                            settingsFragment.endAlpha = arrayList.get(maxIndex);
                            arrayList.clear();
                            l = System.currentTimeMillis() + 1000L;
                        }
                    }
                    return;
                }
                case 10: {
                    FrequencyView frequencyView = (FrequencyView) target;
                    frequencyView.hasData = true;
                    frequencyView.invalidate();
                    return;
                }
                case 11: {
                    SoundLevelView soundLevelView = (SoundLevelView) target;
                    int[] colors = soundLevelView.barColors;
                    // There are five gradient stops, so barColors must have exactly five colors or
                    // LinearGradient throws IllegalArgumentException. With CLAMP, the first color
                    // fills the leftmost 20% of the width.
                    LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (float) soundLevelView.getWidth(), 0.0f, colors, new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
                    Paint paint = soundLevelView.levelPaint;
                    paint.setShader(linearGradient);
                    // A view 900 pixels wide gives 10.
                    soundLevelView.maxWidth = (float) soundLevelView.getWidth() / 90.0f;
                    soundLevelView.backgroundRect.set(0.0f, 0.0f, (float) soundLevelView.getWidth(), (float) soundLevelView.getHeight());
                    RectF rectF = soundLevelView.levelRect;
                    // Only the vertical extent is reset; the rect keeps its current right edge.
                    rectF.set(0.0f, 0.0f, rectF.right, (float) soundLevelView.getHeight());
                    soundLevelView.active = true;
                    soundLevelView.invalidate();
                    return;
                }
                case 12: {
                    SessionListViewModel sessionListViewModel = (SessionListViewModel) target;
                    ArrayList arrayList = new ArrayList();
                    SessionDao sessionDao = (SessionDao) App.instance.sessionRepository.h;
                    // Session ids are epoch milliseconds, as the date formatting below shows.
                    // Newest-first order makes each month header come before that month's day
                    // rows.
                    SqlQuery statement = SqlQuery.obtain(0, "SELECT * FROM session_table ORDER BY id DESC");
                    ((BaseDatabase) sessionDao.database).assertNotOnMainThread();
                    Cursor cursor = QueryUtils.query((BaseDatabase) sessionDao.database, statement, false);
                    ArrayList<GroupHeaderItem> list;
                    try {
                        int columnIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                        int columnIndex2 = CursorUtils.getColumnIndexOrThrow(cursor, "endTime");
                        int columnIndex3 = CursorUtils.getColumnIndexOrThrow(cursor, "imported");
                        int columnIndex4 = CursorUtils.getColumnIndexOrThrow(cursor, "note");
                        list = new ArrayList<GroupHeaderItem>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(columnIndex);
                            GroupHeaderItem entity = new GroupHeaderItem(id);
                            if (cursor.isNull(columnIndex2)) {
                                entity.endTime = null;
                            } else {
                                entity.endTime = cursor.getLong(columnIndex2);
                            }
                            entity.imported = cursor.getInt(columnIndex3) != 0;
                            if (cursor.isNull(columnIndex4)) {
                                entity.note = null;
                            } else {
                                entity.note = cursor.getString(columnIndex4);
                            }
                            list.add(entity);
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    // An empty table yields a single placeholder row with id 21 instead of
                    // headers.
                    if (list.size() == 0) {
                        arrayList.add(new LabeledItem(App.instance.getString(R.string.no_recordings), 21L));
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
                        // Headers and day rows are deduplicated by their formatted text, so both
                        // depend on the default locale and zone. A header's id is the hash of its
                        // title.
                        HashSet<String> hashSet = new HashSet<String>();
                        HashSet<String> hashSet2 = new HashSet<String>();
                        ZoneId zoneId = ZoneId.systemDefault();
                        HeaderItem headerItem = null;
                        for (GroupHeaderItem entity : list) {
                            String string2 = simpleDateFormat.format(entity.id);
                            if (!hashSet.contains(string2)) {
                                hashSet.add(string2);
                                headerItem = new HeaderItem(string2.hashCode());
                                headerItem.name = string2;
                                arrayList.add(headerItem);
                            }
                            long date = entity.id;
                            String string3 = simpleDateFormat2.format(date);
                            if (!hashSet2.contains(string3)) {
                                hashSet2.add(string3);
                                SessionRecord sessionRecord = new SessionRecord(date);
                                sessionRecord.title = string3;
                                // The day runs from its local midnight to one nanosecond before
                                // the next midnight. Truncating to millis gives 23:59:59.999, and
                                // BETWEEN is inclusive. Building both ends with atStartOfDay in
                                // the zone keeps days of 23 or 25 hours correct.
                                LocalDate date2 = Instant.ofEpochMilli(date).atZone(zoneId).toLocalDate();
                                long from = date2.atStartOfDay(zoneId).toInstant().toEpochMilli();
                                long epochMilli2 = date2.plusDays(1L).atStartOfDay(zoneId).minusNanos(1L).toInstant().toEpochMilli();
                                SessionDao sessionDao2 = (SessionDao) App.instance.sessionRepository.h;
                                // One aggregate query runs per distinct day. An aggregate without
                                // GROUP BY always returns exactly one row. COUNT(s.note) counts
                                // only non-null notes. The favourite count is recordings with a
                                // non-null alias. When a day has no recordings, SUM gives NULL,
                                // which getInt reads as 0.
                                String sql2 = "SELECT COUNT(s.note) AS noteCount, COUNT(s.id) AS sessionCount, SUM((SELECT COUNT(r.id) FROM recording_table r where r.sessionId=s.id)) AS recordingCount, SUM((SELECT COUNT(r.id) FROM recording_table r WHERE r.sessionId=s.id AND r.alias IS NOT NULL)) AS favouriteCount FROM session_table s WHERE s.id BETWEEN ? AND ? ORDER BY s.id DESC";
                                SqlQuery statement2 = SqlQuery.obtain(2, sql2);
                                statement2.bindLong(1, from);
                                statement2.bindLong(2, epochMilli2);
                                ((BaseDatabase) sessionDao2.database).assertNotOnMainThread();
                                Cursor cursor2 = QueryUtils.query((BaseDatabase) sessionDao2.database, statement2, false);
                                SessionCounts countsResult;
                                try {
                                    if (cursor2.moveToFirst()) {
                                        countsResult = new SessionCounts(null);
                                        countsResult.noteCount = cursor2.getInt(0);
                                        countsResult.sessionCount = cursor2.getInt(1);
                                        countsResult.recordingCount = cursor2.getInt(2);
                                        countsResult.favouriteCount = cursor2.getInt(3);
                                    } else {
                                        countsResult = null;
                                    }
                                } finally {
                                    cursor2.close();
                                    statement2.release();
                                }
                                if (countsResult != null) {
                                    sessionRecord.count = countsResult.sessionCount;
                                    sessionRecord.size = countsResult.recordingCount;
                                    sessionRecord.level = countsResult.favouriteCount;
                                    sessionRecord.rank = countsResult.noteCount;
                                }
                                arrayList.add(sessionRecord);
                            }
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    TintManager tintManager = (TintManager) App.instance.recordingRepository.h;
                    String sql3 = "SELECT * FROM recording_table WHERE alias IS NOT NULL ORDER BY id DESC";
                    SqlQuery statement3 = SqlQuery.obtain(0, sql3);
                    BaseDatabase dbHandle3 = (BaseDatabase) tintManager.toolbarIds;
                    dbHandle3.assertNotOnMainThread();
                    Cursor cursor3 = QueryUtils.query(dbHandle3, statement3, false);
                    ArrayList<ChunkItem> list2;
                    try {
                        int id2 = CursorUtils.getColumnIndexOrThrow(cursor3, "id");
                        int sessionId = CursorUtils.getColumnIndexOrThrow(cursor3, "sessionId");
                        int alias = CursorUtils.getColumnIndexOrThrow(cursor3, "alias");
                        int path = CursorUtils.getColumnIndexOrThrow(cursor3, "path");
                        int duration = CursorUtils.getColumnIndexOrThrow(cursor3, "duration");
                        int size = CursorUtils.getColumnIndexOrThrow(cursor3, "size");
                        int imported = CursorUtils.getColumnIndexOrThrow(cursor3, "imported");
                        list2 = new ArrayList<ChunkItem>(cursor3.getCount());
                        while (cursor3.moveToNext()) {
                            ChunkItem chunkItem = new ChunkItem(cursor3.getLong(id2), cursor3.getLong(sessionId));
                            if (cursor3.isNull(alias)) {
                                chunkItem.album = null;
                            } else {
                                chunkItem.album = cursor3.getString(alias);
                            }
                            if (cursor3.isNull(path)) {
                                chunkItem.path = null;
                            } else {
                                chunkItem.path = cursor3.getString(path);
                            }
                            if (cursor3.isNull(duration)) {
                                chunkItem.duration = null;
                            } else {
                                chunkItem.duration = cursor3.getLong(duration);
                            }
                            chunkItem.size = cursor3.getLong(size);
                            chunkItem.imported = cursor3.getInt(imported) != 0;
                            list2.add(chunkItem);
                        }
                    } finally {
                        cursor3.close();
                        statement3.release();
                    }
                    if (list2.size() == 0) {
                        // With no favourites, a single placeholder row with id 21 is shown;
                        // otherwise a title row comes before the recordings.
                        arrayList2.add(new LabeledItem(App.instance.getString(R.string.name_favorites), 21L));
                    } else {
                        // Details are filled in before the recordings are added to the displayed
                        // list.
                        AppUtils.fillRecordingDetails(list2);
                        arrayList2.add(new TextItem(App.instance.getString(R.string.favorites)));
                        arrayList2.addAll(list2);
                    }
                    // Both lists are always published. displayData shows favourites only when mode
                    // is 1, and sessions for any other mode.
                    sessionListViewModel.sessionsData.postValue(arrayList);
                    sessionListViewModel.favouritesData.postValue(arrayList2);
                    int mode = sessionListViewModel.mode;
                    MutableLiveData displayData = sessionListViewModel.displayData;
                    if (mode == 1) {
                        displayData.postValue(arrayList2);
                    } else {
                        displayData.postValue(arrayList);
                    }
                    return;
                }
                case 13: {
                    StatisticsViewModel sessionStatsViewModel = (StatisticsViewModel) target;
                    ZoneId zoneId = ZoneId.systemDefault();
                    // The query starts at the beginning of the day seven days back, which is eight
                    // calendar days, while only today and the six days before it are seeded.
                    // Sessions from the eighth day add a key after the seven seeded ones, and the
                    // seven-entry caps below drop that key. Widening the window means seeding more
                    // days and resizing the arrays.
                    LocalDate today = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(zoneId).toLocalDate();
                    long from = today.minusDays(7L).atStartOfDay(zoneId).toInstant().toEpochMilli();
                    long to = today.plusDays(1L).atStartOfDay(zoneId).minusNanos(1L).toInstant().toEpochMilli();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault());

                    // One empty slot per day of the last week, oldest first.
                    Map emptyDays = new LinkedHashMap();
                    for (int i = 6; i >= 0; i--) {
                        long epochMilli4 = today.minusDays(i).atStartOfDay(zoneId).toInstant().toEpochMilli();
                        emptyDays.put(simpleDateFormat.format(epochMilli4), null);
                    }
                    // Copying the seeded map fixes the key order to the oldest day first before
                    // any sums are added.
                    LinkedHashMap<String, Long> durationByDay = new LinkedHashMap<String, Long>(emptyDays);

                    SessionDao sessionDao1 = (SessionDao) App.instance.sessionRepository.h;
                    // Duration is endTime minus the start id in milliseconds, and only positive
                    // values are kept. Grouping by session keeps the joins from repeating a
                    // session once per recording or decibel row.
                    String sessionDurationsSql = "SELECT s.id AS sessionId, s.endTime - s.id AS duration FROM session_table s LEFT JOIN recording_table r ON s.id=r.sessionId LEFT JOIN decibel_table d ON d.recordingId=r.id WHERE s.id BETWEEN ? AND ? AND s.endTime IS NOT NULL AND (s.endTime - s.id) > 0 GROUP BY s.id";
                    SqlQuery durationStatement = SqlQuery.obtain(2, sessionDurationsSql);
                    durationStatement.bindLong(1, from);
                    durationStatement.bindLong(2, to);

                    ((BaseDatabase) sessionDao1.database).assertNotOnMainThread();
                    Cursor cursor4 = QueryUtils.query((BaseDatabase) sessionDao1.database, durationStatement, false);
                    ArrayList<LongPair> list3;
                    try {
                        list3 = new ArrayList<LongPair>(cursor4.getCount());
                        while (cursor4.moveToNext()) {
                            LongPair longPair = new LongPair();
                            longPair.sessionId = cursor4.getLong(0);
                            longPair.duration = cursor4.getLong(1);
                            list3.add(longPair);
                        }
                    } finally {
                        cursor4.close();
                        durationStatement.release();
                    }

                    for (LongPair pair : list3) {
                        String dateStr2 = simpleDateFormat.format(pair.sessionId);
                        Long existingVal = durationByDay.get(dateStr2);
                        // Durations of sessions that start on the same day add up. Two sessions of
                        // 3,600,000 ms make 7,200,000.
                        long newVal = existingVal == null ? pair.duration : existingVal + pair.duration;
                        durationByDay.put(dateStr2, newVal);
                    }

                    long[] daySums = new long[7];
                    int idx1 = 0;
                    int nonZeroCount = 0;
                    for (Map.Entry<String, Long> entry : durationByDay.entrySet()) {
                        // Days with no session have a null value and count as 0. Only positive
                        // sums count toward deciding whether any data exists.
                        long val = entry.getValue() == null ? 0L : entry.getValue().longValue();
                        idx1++;
                        daySums[idx1 - 1] = val;
                        if (val > 0L) {
                            nonZeroCount = nonZeroCount + 1;
                        }
                        // At most seven entries are read, matching the size of daySums.
                        if (idx1 >= 7) break;
                    }

                    LinkedHashMap<String, Float> decibelByDay = new LinkedHashMap<String, Float>(emptyDays);
                    LinkedHashMap<String, Integer> countByDay = new LinkedHashMap<>();

                    SessionDao sessionDao2 = (SessionDao) App.instance.sessionRepository.h;
                    // This yields one row per session and recording pair: the average of that
                    // recording's decibel rows, kept only when above zero. The day figure below is
                    // the plain mean of these per-recording averages, not weighted by how many
                    // samples each has. Recordings averaging 40 and 60 give 50 whatever their
                    // sample counts.
                    String avgDecibelSql = "SELECT s.id AS sessionId, AVG(d.db) AS decibel FROM session_table s LEFT JOIN recording_table r ON s.id=r.sessionId LEFT JOIN decibel_table d ON d.recordingId=r.id WHERE s.id BETWEEN ? AND ? AND s.endTime IS NOT NULL GROUP BY s.id, r.id HAVING decibel > 0";
                    SqlQuery avgStatement = SqlQuery.obtain(2, avgDecibelSql);
                    avgStatement.bindLong(1, from);
                    avgStatement.bindLong(2, to);

                    ((BaseDatabase) sessionDao2.database).assertNotOnMainThread();
                    Cursor cursor5 = QueryUtils.query((BaseDatabase) sessionDao2.database, avgStatement, false);
                    ArrayList<AmplitudePoint> list4;
                    try {
                        list4 = new ArrayList<>(cursor5.getCount());
                        while (cursor5.moveToNext()) {
                            AmplitudePoint point = new AmplitudePoint();
                            point.sessionId = cursor5.getLong(0);
                            point.decibel = cursor5.getFloat(1);
                            list4.add(point);
                        }
                    } finally {
                        cursor5.close();
                        avgStatement.release();
                    }

                    for (AmplitudePoint point : list4) {
                        String dateStr3 = simpleDateFormat.format(point.sessionId);
                        Float existingSum = decibelByDay.get(dateStr3);
                        decibelByDay.put(dateStr3, existingSum == null ? Float.valueOf(point.decibel) : Float.valueOf(existingSum.floatValue() + point.decibel));

                        Integer countVal = countByDay.get(dateStr3);
                        Integer newCount = countVal == null ? 1 : countVal.intValue() + 1;
                        countByDay.put(dateStr3, newCount);
                    }

                    int nonZeroCount2 = 0;
                    float[] avgFloats = new float[7];
                    int idx2 = 0;
                    for (Map.Entry<String, Float> entry2 : decibelByDay.entrySet()) {
                        float sum = entry2.getValue() == null ? 0.0f : entry2.getValue().floatValue();
                        Integer count = countByDay.get(entry2.getKey());
                        // Seeded days with no rows have a sum of 0 and no count, so the divisor
                        // falls back to 1 and the average is 0 rather than NaN.
                        float avgVal = sum / (count == null ? 1 : count.intValue());
                        idx2++;
                        avgFloats[idx2 - 1] = avgVal;
                        if (avgVal > 0.0f) {
                            nonZeroCount2 = nonZeroCount2 + 1;
                        }
                        if (idx2 >= 7) break;
                    }

                    SampleBuffers sampleBuffers = new SampleBuffers();
                    // If no day has a positive value, empty arrays are published instead of seven
                    // zeros, so durations and decibels can each be empty on their own.
                    sampleBuffers.timestamps = nonZeroCount <= 0 ? new long[0] : daySums;
                    sampleBuffers.amplitudes = nonZeroCount2 <= 0 ? new float[0] : avgFloats;

                    sessionStatsViewModel.chartData.postValue(sampleBuffers);
                    return;
                }
                case 15: {
                    SheetController sheetController = (SheetController) target;
                    sheetController.pending = false;
                    DragHelper dragHelper = ((SideSheetBehavior) sheetController.sheet).viewDragHelper;
                    // With no drag helper, or none in progress, the state is applied directly only
                    // when h is 2; during a drag the sheet is settled to the target instead.
                    if (dragHelper == null || !dragHelper.isDragging()) {
                        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetController.sheet;
                        if (sideSheetBehavior.state == 2) {
                            sideSheetBehavior.setStateInternal(sheetController.targetState);
                        }
                    } else {
                        sheetController.settle(sheetController.targetState);
                    }
                    return;
                }
                case 16: {
                    ((NoteEditor) target).setActive(true);
                    return;
                }
                // Every kind not listed, including 14, ends up here, so its target must be an
                // AudioPlayer.
                default: {
                    AudioPlayer audioPlayer = (AudioPlayer) target;
                    // updateDropdown runs while popupShowing still holds the previous state, and
                    // the field is updated afterwards.
                    boolean popupShowing = audioPlayer.anchor.isPopupShowing();
                    audioPlayer.updateDropdown(popupShowing);
                    audioPlayer.popupShowing = popupShowing;
                    return;
                }
            }
        } catch (Throwable throwable) {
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
