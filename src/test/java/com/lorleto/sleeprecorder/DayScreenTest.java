/*
 * Drives the day screen on Robolectric. openDay stores two sessions and three 3-second recordings
 * through the app's own DAOs on Database.executor, then goes from the home screen through the
 * month list into the day and waits until the day's list has laid out its rows. The tests find
 * rows by recording id through recordingRow, press play through tapPlay, and move the paused main
 * looper by set amounts, because the shadow player's position only advances with that clock. All
 * tests share the activity, the fragment and the three recording ids that openDay leaves in the
 * fields.
 */
package com.lorleto.sleeprecorder;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;
import com.lorleto.sleeprecorder.view.DecibelView;

import androidx.room.EntityInsertionAdapter;
import app.binding.DecibelBinding;
import app.binding.RecordingBinding;
import app.list.RecordingAdapter;
import app.media.ChunkItem;
import app.media.GroupHeaderItem;
import app.media.TimeRange;
import app.recording.util.AppUtils;
import app.storage.dao.DecibelDao;
import app.storage.dao.SessionDao;
import app.storage.dao.TintManager;
import holders.RecordingViewHolder;
import holders.SessionViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayScreenTest {
    private MainActivity activity;
    private DayFragment day;
    private long rec1, rec2, rec3;

    /**
     * Gives the epoch millisecond of 5 March 2024 at the given local time in the host's zone, so
     * labels such as "01:10" match on any machine. These values also serve as session and
     * recording ids.
     */
    private static long at(int hour, int minute) {
        return LocalDateTime.of(2024, 3, 5, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Two sessions of 5 March 2024, stored as the recorder stores them; the day opened from the month list. */
    @Before
    public void openDay() throws InterruptedException {
        // Every clip reports a duration of 3000 ms and no preparation delay. This is where the
        // "3s" labels, the seek bar maximum of 3000 and the play-next timing come from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = AppTestSupport.start();
        rec1 = at(1, 10);
        rec2 = at(2, 20);
        rec3 = at(22, 30);
        Database.executor.execute(() -> {
            GroupHeaderItem first = new GroupHeaderItem(at(1, 0));
            first.endTime = at(6, 0);
            first.note = "Snoring";
            GroupHeaderItem second = new GroupHeaderItem(at(22, 0));
            second.endTime = at(23, 50);
            ((SessionDao) App.instance.sessionRepository.h).insert(first);
            ((SessionDao) App.instance.sessionRepository.h).insert(second);
            // rec1 gets three levels, one of them negative infinity; the first test expects only
            // 55 and 60 in its graph.
            store(rec1, first.id, 55f, Float.NEGATIVE_INFINITY, 60f);
            store(rec2, first.id, 50f);
            store(rec3, second.id, 70f);
        });
        AppTestSupport.settle();
        HomeFragment home = (HomeFragment) AppUtils.getCurrentFragment(activity);
        home.binding.primaryButton.performClick();
        AppTestSupport.settle();
        MonthFragment month = (MonthFragment) AppUtils.getCurrentFragment(activity);
        // Both sessions fall on 5 March, so clicking every day row opens that one day.
        for (View row : rows(month.binding.recyclerView)) {
            if (row.getTag(R.id.dataBinding) instanceof RecordingBinding) {
                ((RecordingBinding) row.getTag(R.id.dataBinding)).clickableView.performClick();
            }
        }
        AppTestSupport.settle();
        day = (DayFragment) AppUtils.getCurrentFragment(activity);
        // Eight rows is what this data lays out; the reload and scroll tests count on from it.
        waitForRows(8);
    }

    /**
     * Stores a recording whose id is its end instant, with one decibel range per level. Range i
     * spans id - 3000 + i*1000 to id - 2000 + i*1000, so rec1's three levels cover 01:09:57 to
     * 01:10:00 in one-second steps, and position ties each range to the recording.
     */
    private static void store(long id, long sessionId, float... levels) {
        ChunkItem chunk = new ChunkItem(id, sessionId);
        chunk.path = "/sdcard/sr_" + id + ".m4a";
        chunk.duration = 3000L;
        chunk.size = 1000L;
        ((EntityInsertionAdapter) ((TintManager) App.instance.recordingRepository.h).tintableIds).insert(chunk);
        DecibelDao decibels = (DecibelDao) App.instance.decibelDaoHolder.h;
        for (int i = 0; i < levels.length; i++) {
            TimeRange range = new TimeRange(levels[i], id - 3000 + i * 1000L, id - 2000 + i * 1000L);
            range.position = id;
            decibels.insertAdapter.insert(range);
        }
    }

    private static List<View> rows(ViewGroup list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** The day loads on the fragment's own thread; wait for it (the player's clock stands still). */
    private void waitForRows(int count) throws InterruptedException {
        // The rows fill from another thread, so real time passes in 10 ms sleeps while the main
        // looper runs what that thread posted. After 10 s the final assert reports the count that
        // was reached.
        long deadline = System.currentTimeMillis() + 10_000;
        while (day.binding.recyclerView.getChildCount() != count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, day.binding.recyclerView.getChildCount());
    }

    /**
     * Uses the adapter position as the child index. This holds because waitForRows has already
     * made every row a child.
     */
    private DecibelBinding recordingRow(long id) {
        RecordingAdapter adapter = day.adapter;
        int position = RecordingAdapter.indexOfRecording(adapter.items, id);
        return (DecibelBinding) day.binding.recyclerView.getChildAt(position).getTag(R.id.dataBinding);
    }

    private void tapPlay(long id) {
        recordingRow(id).mPlayButton.performClick();
        // 50 ms of looper time lets the click's posted player and row updates run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void dayShowsItsSessionsAndRecordingsAndPlaysPausesAndResumes() {
        List<String> texts = AppTestSupport.texts(day.binding.getRoot());
        assertTrue(texts.toString(), texts.containsAll(List.of("Tuesday 5 March", "22:00 - 23:50", "01:00 - 06:00",
                "Note: Snoring", "Tuesday 5 March | 01:10 | 3s", "Tuesday 5 March | 02:20 | 3s",
                "Tuesday 5 March | 22:30 | 3s", "Loop", "Play next", "Delete day")));
        assertEquals(View.GONE, day.binding.progressBar.getVisibility());
        assertEquals(View.GONE, day.binding.infoText.getVisibility());
        assertEquals(View.GONE, day.binding.fab.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        DecibelView graph = recordingRow(rec1).mDecibelView;
        // Only the finite levels of rec1 reach the graph.
        assertEquals(List.of(55f, 60f), graph.values);

        tapPlay(rec1);
        assertTrue(day.adapter.player.isPlaying());
        assertEquals(rec1, day.adapter.playingId);
        assertEquals(3000, recordingRow(rec1).mSeekBar.getMax());
        // 1000 ms of looper time moves the player just as far, so progress reaches at least 1000
        // of 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(recordingRow(rec1).mSeekBar.getProgress() >= 1000);

        // A second tap pauses; the position then stays the same while another 1000 ms pass.
        tapPlay(rec1);
        assertFalse(day.adapter.player.isPlaying());
        int pausedAt = day.adapter.player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(pausedAt, day.adapter.player.getCurrentPosition());

        tapPlay(rec1);
        assertTrue(day.adapter.player.isPlaying());
        assertEquals(rec1, day.adapter.playingId);
    }

    @Test
    public void rowsMadeAheadOfTheirDataBindEmpty() {
        // A holder's first bind pass is posted when it is made, and runs before any item is set.
        RecordingViewHolder recording = (RecordingViewHolder) day.adapter.onCreateViewHolder(day.binding.recyclerView, 3);
        SessionViewHolder session = (SessionViewHolder) day.adapter.onCreateViewHolder(day.binding.recyclerView, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, recording.binding.mAlbumText.getVisibility());
        assertEquals("No notes", session.binding.notesView.getText().toString());
    }

    @Test
    public void switchingPlaybackLeavesOnlyTheNewRowPlaying() {
        tapPlay(rec1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tapPlay(rec2);
        // After the switch, the old row is back to its play icon with progress 0, and only rec2
        // shows pause.
        assertEquals(R.drawable.round_play_arrow_24, shadowOf(recordingRow(rec1).mPlayButton.getDrawable()).getCreatedFromResId());
        assertEquals(0, recordingRow(rec1).mSeekBar.getProgress());
        assertEquals(R.drawable.round_pause_24, shadowOf(recordingRow(rec2).mPlayButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playNextStartsTheFollowingRecordingWhenOneEnds() {
        // rec3 (22:30) belongs to the 22:00 session, which is listed above the 01:00 one. 3100 ms
        // passes its 3000 ms end, so play next moves on to rec1, the next recording down.
        tapPlay(rec3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(rec1, day.adapter.playingId);
        assertTrue(day.adapter.player.isPlaying());
    }

    @Test
    public void thePlayingRowIsKeptAcrossAReload() throws InterruptedException {
        tapPlay(rec2);
        int before = day.adapter.playingPosition;
        // A later session of the same day is listed first, so the playing row moves down by two.
        Database.executor.execute(() -> {
            GroupHeaderItem late = new GroupHeaderItem(at(23, 55));
            ((SessionDao) App.instance.sessionRepository.h).insert(late);
            // The 23:58 recording and its 23:55 session add two rows, taking the list from 8 to
            // 10.
            store(at(23, 58), late.id, 40f);
        });
        AppTestSupport.settle();
        day.refresh();
        waitForRows(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The same recording is found two positions lower and is still playing after the reload.
        assertEquals(before + 2, day.adapter.playingPosition);
        assertEquals(rec2, day.adapter.playingId);
        assertTrue(day.adapter.player.isPlaying());
    }

    @Test
    public void theScrollTopButtonShowsFromSixteenRowsAndScrollsUp() throws InterruptedException {
        Database.executor.execute(() -> {
            // Eight more recordings, at 03:00 to 03:07, go to session id at(1, 0). This takes the
            // list from 8 rows to 16, the count at which the button must show.
            for (int i = 0; i < 8; i++) store(at(3, i), at(1, 0), 50f);
        });
        AppTestSupport.settle();
        day.refresh();
        waitForRows(16);
        assertEquals(View.VISIBLE, day.binding.fab.getVisibility());
        // The list sits inside a ScrollView, so scrolling is checked on that parent. The button
        // must bring it back to 0 and leave the day screen open.
        ScrollView scroll = (ScrollView) day.binding.recyclerView.getParent();
        scroll.scrollTo(0, 300);
        day.binding.fab.performClick();
        AppTestSupport.settle();
        assertEquals(0, scroll.getScrollY());
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof DayFragment);
    }
}
