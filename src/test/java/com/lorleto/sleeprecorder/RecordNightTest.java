/*
 * Runs RecordService against Robolectric's shadow microphone and encoder. hostSetUp feeds paced
 * noise that switches between loud and quiet. The tests start the service from the home screen's
 * record button or directly, then poll with await while it records, counts down, or stops with a
 * message. Results are read from App's live values, the posted notification, toasts and raw
 * queries on the app's database. AudioConfig keeps static values such as lastTimestamp and
 * filesDir across tests, so each test sets them before the service starts.
 */
package com.lorleto.sleeprecorder;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.audio.AudioBatch;
import app.audio.AudioChunk;
import app.audio.RecordController;
import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;
import broadcast.BroadcastHub;
import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.SleepFragment;
import com.lorleto.sleeprecorder.recording.RecordService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordNightTest {
    /**
     * The permissions the recording tests grant at start; the microphone failure test starts
     * without them.
     */
    private static final String[] GRANTED = {Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS};

    @Before
    public void hostSetUp() {
        // The microphone: reads alternate a loud and a quiet stretch, paced like real time.
        Random random = new Random(1);
        // The one-element array lets the anonymous reader count its calls, and the fixed seed
        // makes the noise the same on every run.
        int[] reads = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // Each read takes 200 ms of real time, like a microphone filling its buffer.
                pause(200);
                // Reads 0 and 1 of every four are loud (spread 3000) and reads 2 and 3 are quiet
                // (spread 30), so levels alternate in pairs.
                double sigma = reads[0]++ % 4 < 2 ? 3000 : 30;
                // Each sample is clamped to ±32767 before the cast, so a large Gaussian value
                // cannot wrap around in the short.
                for (int i = 0; i < size; i++) buffer[offset + i] = (short) Math.max(-32767, Math.min(32767, random.nextGaussian() * sigma));
                return size;
            }
        });
        // The host's AAC encoder passes the PCM through, in buffers as large as the writer queues.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(88200, 88200, (in, out) -> out.put(in)));
    }

    @Test
    public void recordButtonRecordsANightIntoStoredRecordings() throws Exception {
        MainActivity activity = AppTestSupport.start(GRANTED);
        // The delay test sets this to 2500, which makes the service count down first, so it goes
        // back to 0 here.
        AudioConfig.lastTimestamp = 0;
        // AudioConfig keeps the files folder of the first test in this JVM, which the host deletes after it.
        new File(AudioConfig.filesDir).mkdirs();
        List<Intent> broadcasts = new ArrayList<>();
        BroadcastHub.getInstance(activity).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("ACTION_DATA_CHANGED"));

        HomeFragment home = (HomeFragment) AppUtils.getCurrentFragment(activity);
        home.binding.fab.performClick();
        // Robolectric only records the started service, so the test builds it from that same
        // intent and drives create and startCommand itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
        RecordController recorder = service.get().recorder;
        AppTestSupport.settle();
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof SleepFragment);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notification must name a channel that the notification manager holds.
        assertNotNull(manager.getNotificationChannel(shadowOf(service.get()).getLastForegroundNotification().getChannelId()));

        await(() -> recorder.writer != null);
        File clip = recorder.writer.outputFile;
        // The metadata registered for this path gives 5000, the duration the stored recording row
        // is checked for below.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), 9, "5000");
        await(() -> App.instance.currentLevel.getValue() != null);
        // The first two reads are loud, so the reported level is expected above 60.
        assertTrue((Float) App.instance.currentLevel.getValue() > 60f);
        // Waits for five chunks so that five or more decibel rows can be expected once the session
        // is stored.
        await(() -> recorder.writer.chunks.size() >= 5);
        service.destroy();
        long sessionId = recorder.sink.id;
        // The session id is read from the sink after destroy; finishedSession reports it once
        // storing has finished.
        await(() -> Long.valueOf(sessionId).equals(App.instance.finishedSession.getValue()));
        AppTestSupport.settle();

        assertEquals(1, count("SELECT * FROM session_table WHERE id=" + sessionId + " AND endTime>=id"));
        assertEquals(1, count("SELECT * FROM recording_table WHERE sessionId=" + sessionId + " AND duration=5000 AND path='" + clip.getAbsolutePath() + "'"));
        assertTrue(count("SELECT * FROM decibel_table d JOIN recording_table r ON d.recordingId=r.id WHERE r.sessionId=" + sessionId) >= 5);
        assertTrue(clip.getName().endsWith(".m4a") && clip.length() > 0);
        // The last data-changed broadcast carries the finished session's id.
        assertEquals(sessionId, broadcasts.get(broadcasts.size() - 1).getLongExtra("EXTRA_SESSION_ID", 0));
        assertFalse((Boolean) App.instance.recordingState.getValue());
    }

    @Test
    public void aBatchIsFlaggedOnlyWhenLouderThanItsQuietestReadBySensitivity() {
        AppTestSupport.start(GRANTED);
        RecordController recorder = new RecordController(Robolectric.buildService(RecordService.class).get());
        // The gap is added to the batch's quietest level: 80 + 4 = 84, 60 + 4 = 64, and 60.5 + 4 =
        // 64.5, which truncates to 64.
        recorder.silenceGap = 4;
        new File(AudioConfig.filesDir).mkdirs();
        // Steady sound, and one spike over quiet, are not flagged; the threshold min + gap is truncated.
        assertFalse(flag(recorder, 80, 80, 80));
        assertFalse(flag(recorder, 60, 60, 60, 70));
        assertTrue(flag(recorder, 60.5f, 63, 69.2f));
    }

    @Test
    public void startDelayCountsDownInTheNotificationThenRecords() throws Exception {
        AppTestSupport.start(GRANTED);
        // 2500 gives a countdown: the notification reads 0:01 while 1500 ms remain, and startDelay
        // is 0 once recording is active.
        AudioConfig.lastTimestamp = 2500;
        new File(AudioConfig.filesDir).mkdirs();
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
        RecordController recorder = service.get().recorder;
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> "Recording will start in 0:01".equals(text(manager)));
        // Runs the posted startDelay update before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500L, App.instance.startDelay.getValue());
        assertFalse(recorder.active);
        await(() -> recorder.active && "Recording".equals(text(manager)) && Long.valueOf(0).equals(App.instance.startDelay.getValue()));
        service.destroy();
        await(() -> Long.valueOf(recorder.sink.id).equals(App.instance.finishedSession.getValue()));
    }

    @Test
    public void aMicrophoneThatDoesNotStartStopsTheServiceWithAMessage() throws Exception {
        // Started without the permissions in GRANTED.
        AppTestSupport.start();
        Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(App.instance.getString(R.string.failed_start_recording), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void tooLittleFreeSpaceStopsTheServiceWithAMessage() throws Exception {
        AppTestSupport.start(GRANTED);
        AudioConfig.lastTimestamp = 0;
        // A folder that names no partition has no free space.
        deleteTree(new File(AudioConfig.filesDir));
        Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(App.instance.getString(R.string.not_enough_free_space), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Builds a batch of chunks with the given levels and no samples, passes it to processSegment
     * and returns the flag that call left on the batch.
     */
    private static boolean flag(RecordController recorder, float... levels) {
        AudioBatch batch = new AudioBatch();
        for (float level : levels) {
            AudioChunk chunk = new AudioChunk();
            chunk.level = level;
            chunk.samples = new short[0];
            batch.chunks.add(chunk);
        }
        recorder.processSegment(batch, new ArrayList(), true);
        return batch.finished;
    }

    private static String text(NotificationManager manager) {
        // Reads the notification posted under id 10, which carries both the countdown and the
        // "Recording" text here. Returns null until it exists.
        android.app.Notification n = shadowOf(manager).getNotification(10);
        return n == null ? null : String.valueOf(n.extras.getCharSequence("android.text"));
    }

    private static int count(String sql) {
        // Counts the result rows of raw SQL on the app's database; try-with-resources closes the
        // cursor.
        try (Cursor cursor = App.instance.database.getReadableDatabase().rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The host's clock moves only when told: keep it with real time, for the delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(20);
        }
    }

    /**
     * Turns an interrupt into an AssertionError, so the reader and the lambdas can call it without
     * throwing checked exceptions.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
