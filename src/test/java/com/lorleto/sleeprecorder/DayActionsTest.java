/*
 * Robolectric tests for the actions on a day screen: favouriting, saving, deleting recordings,
 * notes, and deleting a session or the whole day. Each test writes two sessions and three
 * recordings straight into the database, walks from home to that day through the UI, triggers an
 * action, then checks tables, files, toasts and the current screen. Actions finish on the database
 * executor and reach the view through the main looper, so settle or await follows each one.
 */
package com.lorleto.sleeprecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecordingBinding;
import app.list.RecordingAdapter;
import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;
import holders.DayViewHolder;
import list.ListItem;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

import static com.lorleto.sleeprecorder.AppTestSupport.await;
import static com.lorleto.sleeprecorder.AppTestSupport.query;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayActionsTest {
    // Yesterday: session A at 21:00 has recordings A1 (a favourite) and A2; session B at 20:00
    // has recording B1.
    static final long DAY = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    /**
     * 21 * 3600_000 is 75,600,000 ms, so A is 21 hours and B 20 hours after DAY's midnight; each
     * recording sits one or two minutes after its session's start.
     */
    static final long A = DAY + 21 * 3600_000L, B = DAY + 20 * 3600_000L;
    static final long A1 = A + 60_000, A2 = A + 120_000, B1 = B + 60_000;

    MainActivity activity;
    DayFragment day;

    /** Starts the app, stores the day, and opens it: home, the month list, the day row. */
    void openDay(String... permissions) throws Exception {
        activity = AppTestSupport.start(permissions);
        // Rows are inserted after the app starts but before the month list opens, so that list's
        // load already sees them.
        SQLiteDatabase db = App.instance.database.getWritableDatabase();
        // Session rows are written positionally: A's second value is an hour after its start, B's
        // half an hour.
        db.execSQL("INSERT INTO session_table VALUES (?,?,0,NULL)", new Object[]{A, A + 3600_000L});
        db.execSQL("INSERT INTO session_table VALUES (?,?,0,NULL)", new Object[]{B, B + 1800_000L});
        insertRecording(db, A1, A, "A1");
        insertRecording(db, A2, A, null);
        insertRecording(db, B1, B, null);
        HomeFragment home = (HomeFragment) AppUtils.getCurrentFragment(activity);
        home.binding.primaryButton.performClick();
        AppTestSupport.settle();
        MonthFragment month = (MonthFragment) AppUtils.getCurrentFragment(activity);
        RecyclerView list = month.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first day row is clicked; yesterday is the only day these tests insert, so it is
            // the one opened.
            if (RecyclerView.getChildViewHolderInt(list.getChildAt(i)) instanceof DayViewHolder holder) {
                ((RecordingBinding) holder.binding).clickableView.performClick();
                break;
            }
        }
        AppTestSupport.settle();
        day = (DayFragment) AppUtils.getCurrentFragment(activity);
        // A non-empty adapter shows the day loaded, since DayViewModel posts an empty list for a
        // day without sessions.
        assertTrue(day.adapter.getItemCount() > 0);
    }

    static void insertRecording(SQLiteDatabase db, long id, long session, String alias) throws IOException {
        File file = file(id);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes on disk give the save and delete tests a real file to copy or remove; the
            // size column is written as 4 to match.
            out.write(new byte[]{1, 2, 3, 4});
        }
        db.execSQL("INSERT INTO recording_table VALUES (?,?,?,?,5000,4,0)", new Object[]{id, session, alias, file.getPath()});
        // Each recording also gets one decibel row tied to its id, so deletion of level data can
        // be checked.
        db.execSQL("INSERT INTO decibel_table VALUES (?,?,?,50)", new Object[]{id, id - 1000, id});
    }

    static File file(long id) {
        return new File(App.instance.getFilesDir(), "sr_" + id + ".m4a");
    }

    /** The row view of the first list item with this type and id (a session's id as stored). */
    View row(int type, long id) {
        List items = day.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.get(i);
            // Session rows (type 4) match on the GroupHeaderItem id and recording rows (type 3) on
            // getId; any other type matches on type alone, so the id passed for it is ignored.
            if (item.getType() == type && (type != 4 || ((app.media.GroupHeaderItem) item).id == id) && (type != 3 || item.getId() == id)) {
                // Adapter position i is used as the child index, which holds only while the list
                // shows its first row as its first child.
                return day.binding.recyclerView.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + type + "/" + id + " in " + items);
    }

    void menu(long recording, int itemId) {
        row(3, recording).findViewById(R.id.image_view_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        // Each popup entry's title must carry exactly one ImageSpan on its first character, the
        // icon drawn into the text.
        assertEquals(1, ((Spanned) item.getTitle()).getSpans(0, 1, ImageSpan.class).length);
        // The click listener is invoked directly instead of tapping the popup, then the executor
        // and looper are settled.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        AppTestSupport.settle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        AppTestSupport.settle();
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    List<String> screen() {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    void deleteDay(boolean includeFavourites) {
        // The dialog's custom view is a LinearLayout whose second child is the include-favourites
        // CheckBox.
        row(8, 0).findViewById(R.id.button_delete_day).performClick();
        ((CheckBox) ((LinearLayout) shadowOf(dialog()).getView()).getChildAt(1)).setChecked(includeFavourites);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void favouriteAndUnfavouriteSetTheAlias() throws Exception {
        openDay();
        menu(A2, R.id.menu_favorite);
        // The favourite alias is the recording's day as weekday, day of month and month name,
        // formatted in the default locale like DayViewModel's header.
        String title = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(A2);
        assertEquals(title, query("SELECT alias FROM recording_table WHERE id=" + A2));
        // The database write is checked at once, but the row text changes only after the reload
        // reaches the adapter, hence await.
        await(() -> AppTestSupport.texts(row(3, A2)).contains("\u2605 " + title));
        menu(A2, R.id.menu_favorite);
        // A second favourite toggle stores NULL, which query reports as the text "null".
        assertEquals("null", query("SELECT alias FROM recording_table WHERE id=" + A2));
    }

    @Test
    public void saveToDownloadsCopiesTheFile() throws Exception {
        openDay(Manifest.permission.READ_MEDIA_AUDIO);
        menu(B1, R.id.menu_save);
        File saved = new File(AudioConfig.downloadsDir, file(B1).getName());
        // With READ_MEDIA_AUDIO granted the copy happens right away and matches the stored file
        // byte for byte.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getName() + " saved to Downloads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksForTheStoragePermissionFirstAndSavesOnceGranted() throws Exception {
        openDay();
        File saved = new File(AudioConfig.downloadsDir, file(B1).getName());
        saved.delete(); // the Downloads path is kept from the first test of the run
        menu(B1, R.id.menu_save);
        // Without the permission nothing is written yet; the request goes out with code 2.
        assertFalse(saved.exists());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        shadowOf(App.instance).grantPermissions(request.requestedPermissions);
        // Granting and replaying the result completes the pending save and clears
        // App.instance.pendingSaveItem.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.exists());
        assertNull(App.instance.pendingSaveItem);
    }

    @Test
    public void deleteRecordingRemovesFileAndRows() throws Exception {
        openDay();
        menu(A2, R.id.menu_delete);
        assertFalse(file(A2).exists());
        // An empty string means no row matched, so both the recording and its decibel rows are
        // gone.
        assertEquals("", query("SELECT id FROM recording_table WHERE id=" + A2));
        assertEquals("", query("SELECT db FROM decibel_table WHERE recordingId=" + A2));
        assertTrue(toast("Recording deleted"));
        // indexOfRecording returns a negative value once A2 is absent from the adapter's items.
        await(() -> RecordingAdapter.indexOfRecording(day.adapter.items, A2) < 0);
    }

    @Test
    public void noteIsSavedThenCleared() throws Exception {
        openDay();
        row(4, A).findViewById(R.id.image_view_note).performClick();
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        ((EditText) form.getChildAt(0)).setText("  snoring  ");
        // The counter counts the raw text with its spaces: 2 + 7 + 2 is 11 of 200.
        assertEquals("11/200", ((TextView) form.getChildAt(1)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The saved note is trimmed, and the session row then shows it with the "Note: " prefix.
        assertEquals("snoring", query("SELECT note FROM session_table WHERE id=" + A));
        assertTrue(screen().contains("Note: snoring"));

        row(4, A).findViewById(R.id.image_view_note).performClick();
        // The neutral button clears the note, stored as NULL rather than an empty string.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("null", query("SELECT note FROM session_table WHERE id=" + A));
        // The write and the reload are queued in this order on the executor: the note stays gone.
        assertFalse(screen().contains("Note: snoring"));
    }

    @Test
    public void deleteSessionRemovesItsRecordingsAndTheSession() throws Exception {
        openDay();
        row(4, B).findViewById(R.id.image_view_delete_session).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The toast says excluding favorites even though B has none; it appears only after the
        // background delete, hence await.
        await(() -> toast("Session deleted (excluding favorites)"));
        assertFalse(file(B1).exists());
        assertEquals(A + "", query("SELECT id FROM session_table"));
        // A's recordings, including the favourite A1, are untouched when B is deleted.
        assertEquals(A1 + "," + A2, query("SELECT id FROM recording_table ORDER BY id"));
        // With session A left, the day screen stays current.
        assertSame(day, AppUtils.getCurrentFragment(activity));
        await(() -> RecordingAdapter.indexOfRecording(day.adapter.items, B1) < 0);
    }

    @Test
    public void deleteDayWithFavouritesRemovesAllAndLeaves() throws Exception {
        openDay();
        deleteDay(true);
        await(() -> toast("Day deleted"));
        assertEquals("", query("SELECT id FROM session_table"));
        assertEquals("", query("SELECT id FROM recording_table"));
        assertEquals("", query("SELECT db FROM decibel_table"));
        assertFalse(file(A1).exists() || file(A2).exists() || file(B1).exists());
        // An extra settle lets the navigation back to the month list finish before the screen is
        // checked.
        AppTestSupport.settle();
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof MonthFragment);
    }

    @Test
    public void deletingWithoutTheBoxKeepsFavouritesAndTheirSession() throws Exception {
        openDay();
        deleteDay(false);
        await(() -> toast("Day deleted (excluding favorites)"));
        assertEquals(A + "", query("SELECT id FROM session_table"));
        // Without the box only the favourite A1 survives; its session A is kept with it, while A2
        // and all of B go.
        assertEquals(A1 + "", query("SELECT id FROM recording_table"));
        assertTrue(file(A1).exists());
        assertFalse(file(A2).exists() || file(B1).exists());
        // Because a session remains, the screen does not leave the day.
        assertSame(day, AppUtils.getCurrentFragment(activity));
    }
}
