/*
 * Robolectric tests of the statistics screen that write sessions, recordings and decibel rows
 * straight into the app's SQLite tables. They then open the screen from the home screen's
 * secondary button and read the per-day arrays of its session and noise charts. session runs its
 * inserts on Database.executor and blocks until they finish, so it must run before the screen
 * loads or be followed by the data-changed broadcast, as the reload test does. In each seven-slot
 * array, slot 6 is today and slot 0 is six days back.
 */
package com.lorleto.sleeprecorder;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.StatisticsFragment;
import com.lorleto.sleeprecorder.recording.RecordService;

import app.recording.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Milliseconds per hour, used for both start hours and durations.
     */
    private static final long HOUR = 3_600_000L;

    /** A finished session starting at the given hour of the day daysBack before today, with one recording per list of dB rows. */
    private static void session(int daysBack, int hour, long duration, double[]... recordings) throws InterruptedException {
        ZoneId zone = ZoneId.systemDefault();
        // The session id is also its start time: midnight of the day daysBack before today in the
        // default zone plus hour hours, so daysBack 5 and hour 1 give 01:00 five days ago; endTime
        // is id + duration.
        long id = LocalDate.now(zone).minusDays(daysBack).atStartOfDay(zone).toInstant().toEpochMilli() + hour * HOUR;
        CountDownLatch done = new CountDownLatch(1);
        // Inserts run on the database executor; the latch makes the test wait for them and fails
        // it after ten seconds.
        Database.executor.execute(() -> {
            SQLiteDatabase db = App.instance.database.getWritableDatabase();
            db.execSQL("INSERT INTO session_table (id, endTime, imported, note) VALUES (?, ?, 0, NULL)", new Object[]{id, id + duration});
            for (int r = 0; r < recordings.length; r++) {
                // Recording ids follow the session's id by 1000 + r, so sessions an hour apart
                // never share one.
                long recordingId = id + 1000 + r;
                db.execSQL("INSERT INTO recording_table (id, sessionId, alias, path, duration, size, imported) VALUES (?, ?, NULL, 'x.m4a', 1000, 10, 0)", new Object[]{recordingId, id});
                for (int i = 0; i < recordings[r].length; i++) {
                    // Each dB value becomes a one-millisecond row, the i-th starting at id + i.
                    db.execSQL("INSERT INTO decibel_table (recordingId, startTime, endTime, db) VALUES (?, ?, ?, ?)", new Object[]{recordingId, id + i, id + i + 1, recordings[r][i]});
                }
            }
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static StatisticsFragment openStatistics(MainActivity activity) {
        ((HomeFragment) AppUtils.getCurrentFragment(activity)).binding.secondaryButton.performClick();
        AppTestSupport.settle();
        return (StatisticsFragment) AppUtils.getCurrentFragment(activity);
    }

    @Test
    public void showsTheLastSevenDaysAndGoesBack() throws Exception {
        MainActivity activity = AppTestSupport.start();
        // Five days back gets 2 + 1 hours, which is 3 * HOUR in slot 1; the one-hour session
        // without recordings adds time but no noise.
        session(5, 1, 2 * HOUR, new double[]{40, 40}, new double[]{60});
        session(5, 4, HOUR);
        session(0, 1, 7 * HOUR, new double[]{30, 50});
        // Eight days back is queried but falls past the seven days shown.
        session(7, 1, HOUR, new double[]{70});
        StatisticsFragment statistics = openStatistics(activity);

        assertArrayEquals(new long[]{0, 3 * HOUR, 0, 0, 0, 0, 7 * HOUR}, statistics.binding.mSessionView.values);
        // 50 is not the mean of the three rows, which is 46.67, but equals (40 + 60) / 2 over the
        // two recordings' means; today's rows 30 and 50 give 40.
        assertArrayEquals(new float[]{0, 50, 0, 0, 0, 0, 40}, statistics.binding.mNoiseView.values, 0.001f);
        assertEquals(View.GONE, statistics.binding.mProgressBar.getVisibility());
        assertEquals(View.GONE, statistics.binding.mTextViewInfo.getVisibility());
        assertTrue(statistics.binding.mSessionView.isShown());
        assertTrue(statistics.binding.mNoiseView.isShown());
        assertTrue(statistics.binding.mSessionView.hasData);
        // Both charts draw from their values with the paints their setup posted.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        statistics.binding.mSessionView.draw(new Canvas(bitmap));
        statistics.binding.mNoiseView.draw(new Canvas(bitmap));

        // The toolbar's navigation button has no id, which the screen takes as back.
        AppTestSupport.pressToolbarBack(statistics.binding.mToolbar);
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void showsTheNoDataTextWhenNothingWasRecorded() {
        MainActivity activity = AppTestSupport.start();
        StatisticsFragment statistics = openStatistics(activity);
        // With no sessions, the info text shows the no_recordings string and the scroll view is
        // gone.
        assertEquals(View.VISIBLE, statistics.binding.mTextViewInfo.getVisibility());
        assertEquals(View.GONE, statistics.binding.mScrollView.getVisibility());
        assertEquals(View.GONE, statistics.binding.mProgressBar.getVisibility());
        assertTrue(AppTestSupport.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.no_recordings)));
    }

    @Test
    public void reloadsOnDataChangedWhileShown() throws Exception {
        MainActivity activity = AppTestSupport.start();
        StatisticsFragment statistics = openStatistics(activity);
        // The session is inserted after the screen opened, so only the broadcast brings it in; one
        // day back is slot 5.
        session(1, 1, HOUR);
        // Sent as the recording thread sends it when a session is saved.
        AppUtils.broadcastDataChanged(Robolectric.buildService(RecordService.class).get(), 1L);
        AppTestSupport.settle();
        assertArrayEquals(new long[]{0, 0, 0, 0, 0, HOUR, 0}, statistics.binding.mSessionView.values);
        assertEquals(View.VISIBLE, statistics.binding.mScrollView.getVisibility());
        // That session has no recordings, so the noise chart's layout stays GONE while the session
        // chart shows.
        assertEquals(View.GONE, statistics.binding.mNoiseViewLayout.getVisibility());
    }
}
