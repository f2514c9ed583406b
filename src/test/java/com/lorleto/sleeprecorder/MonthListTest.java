/*
 * Checks the month list against data written through the app's DAOs on Database.executor: days
 * grouped under month headers, newest first; the favourites tab; the placeholders of empty lists;
 * the row updates a reload dispatches; and how a day row opens the day screen. Each test writes
 * its data with onExecutor before the list is opened. It then compares the flat list of texts that
 * AppTestSupport.texts collects with lists built by day and concat.
 */
package com.lorleto.sleeprecorder;

import android.view.View;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecordingBinding;
import app.media.ChunkItem;
import app.media.GroupHeaderItem;
import app.recording.util.AppUtils;
import app.storage.dao.SessionDao;
import app.storage.dao.TintManager;

import daosupport.InsertAdapter;

import holders.DayViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonthListTest {

    /**
     * Uses local time in the host's zone, so day and month titles do not shift with the machine's
     * zone. The values double as session and recording ids.
     */
    private static long at(int month, int day, int hour) {
        return LocalDateTime.of(2024, month, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Runs r on the database executor and waits for it. */
    private static void onExecutor(Runnable r) throws InterruptedException {
        // countDown sits in finally, so a task that throws still releases the wait. A task that
        // never ends fails the test after 10 s.
        CountDownLatch done = new CountDownLatch(1);
        Database.executor.execute(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Creates a session whose id is its start instant and that ends one hour later. A non-null
     * note adds to the day's note count.
     */
    private static void session(long id, String note) {
        GroupHeaderItem session = new GroupHeaderItem(id);
        session.endTime = id + 3_600_000L;
        session.note = note;
        ((SessionDao) App.instance.sessionRepository.h).insert(session);
    }

    /**
     * The alias goes into album; an aliased recording counts as a favourite and is listed as a
     * star plus the alias.
     */
    private static void recording(long id, long sessionId, String alias) {
        ChunkItem chunk = new ChunkItem(id, sessionId);
        chunk.album = alias;
        chunk.path = "/none/" + id + ".m4a";
        chunk.duration = 5000L;
        chunk.size = 1000L;
        ((InsertAdapter) ((TintManager) App.instance.recordingRepository.h).tintableIds).insert(chunk);
    }

    /** Opens the month list from the home screen's "Recordings" button. */
    private static MonthFragment openMonthList(MainActivity activity) {
        ((HomeFragment) AppUtils.getCurrentFragment(activity)).binding.primaryButton.performClick();
        AppTestSupport.settle();
        return (MonthFragment) AppUtils.getCurrentFragment(activity);
    }

    private static List<String> rows(MonthFragment month) {
        return AppTestSupport.texts(month.binding.recyclerView);
    }

    /** The texts of a day row. */
    private static List<String> day(String title, int sessions, int recordings, int favourites, int notes) {
        return List.of(title, "Sessions: ", "" + sessions, "   Recordings: ", "" + recordings,
                "Favorites: ", "" + favourites, "   Notes: ", "" + notes);
    }

    private static List<String> concat(Object... parts) {
        List<String> out = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof List) out.addAll((List<String>) part);
            else out.add((String) part);
        }
        return out;
    }

    /**
     * Gets the row's DayViewHolder and clicks its binding's clickable view, as a tap on the row
     * would.
     */
    private static void clickDayRow(MonthFragment month, int position) {
        View row = month.binding.recyclerView.getChildAt(position);
        ((RecordingBinding) ((DayViewHolder) RecyclerView.getChildViewHolderInt(row)).binding).clickableView.performClick();
        AppTestSupport.settle();
    }

    @Test
    public void monthListShowsDaysUnderMonthsAndFavouritesAndOpensADay() throws Exception {
        MainActivity activity = AppTestSupport.start();
        long march10Late = at(3, 10, 23);
        long april2 = at(4, 2, 22);
        onExecutor(() -> {
            // 10 March gets an 08:00 session with a note and a 23:00 session with two recordings,
            // one aliased. 2 April gets one empty session. This gives 10 March 2 sessions, 2
            // recordings, 1 favourite and 1 note.
            session(at(3, 10, 8), "snored");
            session(march10Late, null);
            recording(march10Late + 60_000L, march10Late, "Talking");
            recording(march10Late + 120_000L, march10Late, null);
            session(april2, null);
        });
        MonthFragment month = openMonthList(activity);

        assertEquals(concat("April 2024", day("Tuesday 2 April", 1, 0, 0, 0),
                "March 2024", day("Sunday 10 March", 2, 2, 1, 1)), rows(month));
        assertEquals(View.GONE, month.binding.progressBar.getVisibility());

        month.binding.favoritesTab.performClick();
        AppTestSupport.settle();
        List<String> favourites = rows(month);
        assertEquals("Favorites", favourites.get(0));
        assertTrue(favourites.toString(), favourites.contains("\u2605 Talking"));
        // The two children are the "Favorites" header and the one aliased recording.
        assertEquals(2, month.binding.recyclerView.getChildCount());

        month.binding.sessionsTab.performClick();
        AppTestSupport.settle();
        // A day whose session has gone meanwhile stays on the list with a message.
        onExecutor(() -> ((SessionDao) App.instance.sessionRepository.h).deleteById(april2));
        // Position 1 is the 2 April row, under the April header at 0.
        clickDayRow(month, 1);
        assertEquals("This day has no recordings anymore", ShadowToast.getTextOfLatestToast());
        assertSame(month, AppUtils.getCurrentFragment(activity));

        // Position 3 is the 10 March row. The day opened carries the id of its 23:00 session, not
        // the 08:00 one.
        clickDayRow(month, 3);
        DayFragment day = (DayFragment) AppUtils.getCurrentFragment(activity);
        assertEquals(march10Late, day.dayId);
    }

    @Test
    public void reloadDispatchesRemovalsInsertionsAndChangesToTheRows() throws Exception {
        MainActivity activity = AppTestSupport.start();
        long april2 = at(4, 2, 22);
        onExecutor(() -> {
            session(april2, null);
            session(at(3, 10, 23), null);
        });
        MonthFragment month = openMonthList(activity);
        List<String> updates = new ArrayList<>();
        month.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                updates.add("change " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                updates.add("insert " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                updates.add("remove " + start + "+" + count);
            }

            @Override
            public void onChanged() {
                updates.add("all");
            }
        });

        onExecutor(() -> {
            ((SessionDao) App.instance.sessionRepository.h).deleteById(april2);
            session(at(3, 15, 22), "quiet");
        });
        // The reload is triggered by hand, so only its own updates reach the observer.
        month.onRecordingsChanged();
        AppTestSupport.settle();

        // Old: April header, April day, March header, 10 March. New: March header, 15 March, 10 March.
        assertEquals(List.of("change 3+1", "insert 3+1", "change 2+1", "remove 0+2"), updates);
        assertEquals(concat("March 2024", day("Friday 15 March", 1, 0, 0, 1), day("Sunday 10 March", 1, 0, 0, 0)),
                rows(month));
    }

    @Test
    public void emptyListsShowTheirPlaceholdersAndTheToolbarGoesBack() {
        MainActivity activity = AppTestSupport.start();
        MonthFragment month = openMonthList(activity);
        // With no sessions, the list holds only the placeholder.
        assertEquals(List.of("No recordings yet"), rows(month));

        month.binding.favoritesTab.performClick();
        AppTestSupport.settle();
        assertEquals(List.of("No favorites yet"), rows(month));

        AppTestSupport.pressToolbarBack(month.binding.toolbar);
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof HomeFragment);
    }
}
