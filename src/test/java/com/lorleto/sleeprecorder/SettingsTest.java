/*
 * Exercises the settings screen opened from the home screen's third button. It covers spinner
 * choices stored in preferences and restored on return, the delete-all dialog with and without
 * favourites, and the microphone test, which asks for permission, shows levels and stops. Rows and
 * clip files are written straight into the app's database and files folder. Results are read back
 * through AppTestSupport.query, toasts and the fragment's fields. The tests replace the shadow
 * microphone source, and in one case the whole AudioRecord shadow, so the static audio settings
 * are put back after each test.
 */
package com.lorleto.sleeprecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioRecord;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import static com.lorleto.sleeprecorder.AppTestSupport.await;
import static com.lorleto.sleeprecorder.AppTestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    MainActivity activity;

    /** AudioConfig's fields are static and outlive the test's App: put back the values a fresh start has. */
    @After
    public void resetAudioConfig() {
        AudioConfig.quality = "HIGH";
        AudioConfig.lastTimestamp = 0;
        ShadowAudioRecord.clearSource();
    }

    SettingsFragment open() {
        ((HomeFragment) AppUtils.getCurrentFragment(activity)).binding.tertiaryButton.performClick();
        AppTestSupport.settle();
        return (SettingsFragment) AppUtils.getCurrentFragment(activity);
    }

    /** The toolbar's navigation button. */
    void back(SettingsFragment settings) {
        AppTestSupport.pressToolbarBack(settings.binding.toolbar);
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof HomeFragment);
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The layout pass is what makes the spinner report the new selection to its listener, so
        // the preference gets written.
        spinner.layout(0, 0, 500, 100);
        AppTestSupport.settle();
    }

    static void recording(long id, long session, String alias) throws IOException {
        // Writes a one-byte clip so the delete has a file to remove, then inserts a 5000 ms
        // recording row and one decibel row of level 50 tied to it.
        File file = new File(AudioConfig.filesDir, "sr_" + id + ".m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        SQLiteDatabase db = App.instance.database.getWritableDatabase();
        db.execSQL("INSERT INTO recording_table VALUES (?,?,?,?,5000,1,0)", new Object[]{id, session, alias, file.getPath()});
        db.execSQL("INSERT INTO decibel_table VALUES (?,?,?,50)", new Object[]{id, id - 1000, id});
    }

    void deleteAll(SettingsFragment settings, boolean includeFavourites) {
        // Clears earlier toasts, so the wait below ends on this delete's own toast.
        ShadowToast.reset();
        settings.mView.findViewById(R.id.button_delete_data).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1)).setChecked(includeFavourites);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void spinnersAreKeptAndDeleteAllClearsRecordings() throws Exception {
        activity = AppTestSupport.start();
        SettingsFragment settings = open();
        assertTrue(AppTestSupport.texts(settings.mView).contains("v2.32"));
        settings.mView.findViewById(R.id.button_privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        settings.mView.findViewById(R.id.button_application_settings).performClick();
        assertEquals("package:" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Position 3 stores sensitivity "VERY_HIGH", and position 2 stores an activation delay of
        // 1800000 ms (30 minutes, as the reopened spinner shows).
        select(settings.binding.sensitivitySpinner, 3);
        select(settings.binding.activationDelaySpinner, 2);
        assertEquals("VERY_HIGH", App.instance.preferences.getString("SHARED_PREFERENCES_SENSITIVITY", null));
        assertEquals(1800000L, App.instance.preferences.getLong("SHARED_PREFERENCES_ACTIVATION_DELAY", -1));
        assertEquals(2, AppUtils.getQualityFactor());
        // The handler threads are taken before leaving, so the test can check afterwards that they
        // end.
        Thread recordThread = settings.recordHandler.getLooper().getThread();
        Thread deleteThread = settings.deleteHandler.getLooper().getThread();
        back(settings);
        // Leaving the screen ends its two threads.
        recordThread.join(5000);
        deleteThread.join(5000);
        assertFalse(recordThread.isAlive() || deleteThread.isAlive());
        // Reopening the screen must show the stored choices again.
        settings = open();
        assertEquals(3, settings.binding.sensitivitySpinner.getSelectedItemPosition());
        assertEquals("30 minutes", settings.binding.activationDelaySpinner.getSelectedItem());

        // Sessions 1000 (a favourite and a plain recording), 2000 (a plain one) and 3000 (none).
        SQLiteDatabase db = App.instance.database.getWritableDatabase();
        for (long s : new long[]{1000, 2000, 3000}) db.execSQL("INSERT INTO session_table VALUES (?,?,0,NULL)", new Object[]{s, s + 500});
        recording(1100, 1000, "fav");
        recording(1200, 1000, null);
        recording(2100, 2000, null);
        // Without favourites, session 1000 stays because it holds the aliased recording 1100.
        // Sessions 2000 and 3000 go, 3000 having had no recordings. Recording 1200 goes along with
        // its file.
        deleteAll(settings, false);
        assertEquals("Recordings deleted (excluding favorites)", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", query("SELECT id FROM session_table"));
        assertEquals("1100", query("SELECT id FROM recording_table"));
        assertEquals("1100", query("SELECT recordingId FROM decibel_table"));
        assertFalse(new File(AudioConfig.filesDir, "sr_1200.m4a").exists());
        deleteAll(settings, true);
        assertEquals("Recordings deleted", ShadowToast.getTextOfLatestToast());
        // With favourites included, all three tables end up empty and query gives an empty string.
        assertEquals("", query("SELECT id FROM session_table UNION ALL SELECT id FROM recording_table UNION ALL SELECT recordingId FROM decibel_table"));
        assertFalse(new File(AudioConfig.filesDir, "sr_1100.m4a").exists());
    }

    @Test
    public void testRecordingAsksForTheMicrophoneThenShowsLevelsUntilStoppedOrLeft() throws Exception {
        activity = AppTestSupport.start();
        SettingsFragment settings = open();
        View toggle = settings.mView.findViewById(R.id.button_record_test);
        toggle.performClick();
        // The first tap only requests RECORD_AUDIO and starts nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertFalse(settings.isRecording());
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Random random = new Random(1);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Noise with spread 3000 every 50 ms keeps the reported level above 0. The
                // interrupt flag is set again so the reading thread can still see it.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (random.nextGaussian() * 3000);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        toggle.performClick();
        AudioRecord microphone = settings.audioRecord;
        assertTrue(settings.fadeAnimator.isStarted());
        assertTrue(settings.isRecording());
        // Waits until the test result is a Float above 0; the level view must then have drawn a
        // bar.
        await(() -> settings.viewModel.testResult.getValue() instanceof Float level && level > 0);
        assertTrue(settings.binding.soundLevelView.levelRect.right > 0);

        // Stopping leaves the old microphone uninitialised, clears audioRecord and brings the
        // background back to full alpha.
        toggle.performClick();
        AppTestSupport.settle();
        assertFalse(settings.isRecording());
        assertNull(settings.audioRecord);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, microphone.getState());
        assertEquals(1f, settings.binding.recordTestBackground.getAlpha(), 0f);

        toggle.performClick();
        AudioRecord second = settings.audioRecord;
        // Waits until the second microphone is recording, so leaving the screen has a running
        // recording to stop.
        await(() -> second.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        back(settings);
        assertFalse(settings.isRecording());
        assertEquals(AudioRecord.STATE_UNINITIALIZED, second.getState());
    }

    /** A microphone that does not initialise; min buffer as ShadowAudioRecord gives it. */
    @Implements(AudioRecord.class)
    public static class UninitialisedRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // For example, 44100 Hz gives 2 * 11025 = 22050.
            return 2 * (sampleRate / 4);
        }

        @Implementation
        protected int getState() {
            // Every AudioRecord reports itself uninitialised, so the test recording cannot start.
            return AudioRecord.STATE_UNINITIALIZED;
        }
    }

    @Test
    @Config(shadows = UninitialisedRecord.class)
    public void testRecordingThatCannotStartSaysSo() {
        // The permission is granted from the start, so the tap goes straight to opening the
        // microphone.
        activity = AppTestSupport.start(Manifest.permission.RECORD_AUDIO);
        SettingsFragment settings = open();
        settings.mView.findViewById(R.id.button_record_test).performClick();
        AppTestSupport.settle();
        // The failure shows a toast, leaves no AudioRecord and keeps the settings screen open.
        assertEquals("Failed to start recording", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isRecording());
        assertNull(settings.audioRecord);
        assertSame(settings, AppUtils.getCurrentFragment(activity));
    }
}
