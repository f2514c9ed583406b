/*
 * Robolectric tests of the sleep screen that each begin in startRecording: it sets the start delay
 * in AudioConfig.lastTimestamp, taps the home screen's button, builds RecordService from the
 * intent that tap started and waits until its RecordController is recording. The tests then drive
 * the SleepFragment's countdown, extension button, clock, swipe and sound level, and read the
 * service's notification with id 10. startRecording fills the fields service and recorder, and the
 * @After method reads them: it destroys the service and drains the recorder's record and save
 * handlers. It also restores the static delay and the default time zone that tests change.
 */
package com.lorleto.sleeprecorder;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.SleepFragment;
import com.lorleto.sleeprecorder.recording.RecordService;

import app.audio.RecordController;
import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lorleto.sleeprecorder.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepScreenTest {
    /**
     * Milliseconds per minute; delays are passed in milliseconds, so 5 * MINUTE is 300000 and the
     * countdown shows it as 5:00.
     */
    private static final long MINUTE = 60_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any test changes the default, so teardown can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ServiceController<RecordService> service;
    /**
     * Counts reads of the fake microphone; the level test compares it with its value at the switch
     * to silence.
     */
    private final AtomicInteger reads = new AtomicInteger();
    /**
     * Volatile because the test thread writes it while the recorder's thread reads it inside
     * readInShortArray.
     */
    private volatile boolean loud = true;
    private RecordController recorder;

    @After
    public void stopRecording() throws InterruptedException {
        // A static field, so the delay set by startRecording would otherwise carry into the next
        // test.
        AudioConfig.lastTimestamp = 0;
        TimeZone.setDefault(zone);
        if (service != null && service.get().recorder != null) service.destroy();
        // The record thread stores the session, then the save thread does the final save.
        if (recorder != null) {
            // Each drain waits until a marker posted behind the handler's queued work has run; the
            // record handler goes first so that whatever it hands to the save handler is queued
            // before that one is drained.
            drain(recorder.recordHandler);
            drain(recorder.saveHandler);
        }
    }

    @Test
    public void delayedRecordingShowsClockAndCountdownAndTheSwipeStopsIt() throws Exception {
        // Five minutes of delay: the countdown shows 5:00 and the action button offers + 10:00.
        MainActivity activity = startRecording(5 * MINUTE);
        SleepFragment sleep = (SleepFragment) AppUtils.getCurrentFragment(activity);
        assertTrue(AppTestSupport.texts(sleep.binding.getRoot()).containsAll(List.of("5:00", "+ 10:00")));
        // The clock follows a timezone change; the formats are read around it, across any minute turn.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:45"));
        List<String> before = clock(System.currentTimeMillis());
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        AppTestSupport.settle();
        List<String> shown = List.of(sleep.binding.mTextViewTime.getText().toString(), sleep.binding.mTextViewDate.getText().toString());
        // The shown values must match the formats read just before or just after the broadcast; if
        // a minute turns between the readings, one of the two still agrees.
        assertTrue(shown + " " + before, shown.equals(before) || shown.equals(clock(System.currentTimeMillis())));

        // Back is held while recording.
        activity.onBackPressed();
        AppTestSupport.settle();
        assertSame(sleep, AppUtils.getCurrentFragment(activity));

        // The action adds ten minutes to the remaining delay: 5:00 + 10:00 gives 15:00.
        sleep.binding.mTextViewAction.performClick();
        AppTestSupport.settle();
        assertEquals("15:00", sleep.binding.mTextViewTimer.getText().toString());
        // The service's next tick counts down from the extended value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both the view and the notification text must show 14:59, one second below the extended
        // 15:00.
        await(() -> "14:59".equals(sleep.binding.mTextViewTimer.getText().toString()) && notificationText().endsWith("14:59"));

        View draggable = sleep.binding.mDraggableView;
        // Drags up by the view's full height plus 10 pixels, so the gesture runs past the whole
        // control.
        swipe(draggable, draggable.getHeight() + 10f);
        // Robolectric records a stopService call without destroying the service, so the test
        // destroys the controller itself before checking that the screen went back to
        // HomeFragment.
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(RecordService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        AppTestSupport.settle();
        assertTrue(AppUtils.getCurrentFragment(activity) instanceof HomeFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, as the start command shows them
    public void theSwipeControlFitsTheWindowWhileTheCountdownShows() {
        MainActivity activity = startRecording(5 * MINUTE);
        SleepFragment sleep = (SleepFragment) AppUtils.getCurrentFragment(activity);
        assertEquals(View.VISIBLE, sleep.binding.mLayoutTimer.getVisibility());
        View swipe = sleep.binding.getRoot().findViewById(R.id.linearLayoutSwipe);
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        swipe.getLocationInWindow(at);
        // The swipe layout must have height and lie wholly inside the decor view: left and top at
        // or past 0, right and bottom within the window's width and height; the message shows top
        // + height against the window height.
        assertTrue(at[1] + "+" + swipe.getHeight() + " of " + window.getHeight(), swipe.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + swipe.getWidth() <= window.getWidth() && at[1] + swipe.getHeight() <= window.getHeight());
    }

    @Test
    public void theExtensionStopsAtSixtyMinutes() {
        // 55 minutes plus ten would be 65, so the first tap is capped and shows 60:00.
        MainActivity activity = startRecording(55 * MINUTE);
        SleepFragment sleep = (SleepFragment) AppUtils.getCurrentFragment(activity);
        sleep.binding.mTextViewAction.performClick();
        AppTestSupport.settle();
        assertEquals("60:00", sleep.binding.mTextViewTimer.getText().toString());
        // A second tap at the cap leaves startDelay at 60 * MINUTE, 3600000 ms.
        sleep.binding.mTextViewAction.performClick();
        AppTestSupport.settle();
        assertEquals(60 * MINUTE, App.instance.startDelay.getValue());
    }

    @Test
    public void withoutDelayTheCountdownIsHiddenAndTheLevelMoves() throws Exception {
        // Noise while loud, then silence, whose level is not published.
        Random random = new Random(1);
        // Every AudioRecord the recorder opens reads from this source instead of a microphone.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                for (int i = 0; i < size; i++) data[offset + i] = loud ? (short) (random.nextGaussian() * 300) : 0;
                // Sleeping 20 ms per read paces the loop like a filling buffer; on interrupt the
                // flag is set again so the recorder's thread can still see it.
                try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
        MainActivity activity = startRecording(0);
        SleepFragment sleep = (SleepFragment) AppUtils.getCurrentFragment(activity);
        // With no delay the timer layout is GONE, and startRecording did not wait for a scheduled
        // tick.
        assertEquals(View.GONE, sleep.binding.mLayoutTimer.getVisibility());

        await(() -> App.instance.currentLevel.getValue() != null);
        loud = false;
        int seen = reads.get();
        // A read started before loud was cleared may be partly loud, so the test waits until read
        // seen + 2 has begun; read seen + 1, started after the switch and wholly silent, has then
        // returned.
        await(() -> reads.get() > seen + 1);
        AppTestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float level = (Float) App.instance.currentLevel.getValue();
        // Silence publishes no level, so the value is still the last loud one and above zero.
        assertTrue(level > 0);
        // The bar's right edge is level times maxWidth; for example 0.5 on a 400-pixel width gives
        // 200, within 0.01.
        assertEquals(level * sleep.binding.mSoundLevelView.maxWidth, sleep.binding.mSoundLevelView.levelRect.right, 0.01f);

        // The notification's tap opens MainActivity on the sleep screen.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
        // The saved intent is the one the PendingIntent wraps; building MainActivity from it shows
        // where a tap on the notification lands.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppTestSupport.settle();
        assertTrue(AppUtils.getCurrentFragment(reopened) instanceof SleepFragment);
    }

    /**
     * The activity starts with microphone and notification permissions granted; the service is
     * built from the intent the fab's click started, then created and given startCommand(0, 1).
     */
    private MainActivity startRecording(long delay) {
        AudioConfig.lastTimestamp = delay;
        MainActivity activity = AppTestSupport.start(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ((HomeFragment) AppUtils.getCurrentFragment(activity)).binding.fab.performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1);
        recorder = service.get().recorder;
        // Mode 1 has started the microphone and, with a delay, scheduled the countdown's first tick.
        await(() -> recorder.audioRecord != null && recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                && (delay == 0 || !shadowOf(recorder.timerHandler.getLooper()).getNextScheduledTaskTime().isZero()));
        AppTestSupport.settle();
        return activity;
    }

    /**
     * The formats are built on each call because SimpleDateFormat takes the default zone when
     * constructed, so a call after setDefault uses GMT+05:45; the results are compared with the
     * time and date views.
     */
    private static List<String> clock(long millis) {
        return List.of(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(millis),
                new SimpleDateFormat("EEEE dd/MM", Locale.getDefault()).format(millis));
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The countdown is at the end of the notification's EXTRA_TEXT, which the test checks with
        // endsWith.
        return shadowOf(manager).getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Three touch events 50 ms apart at x 10: down at y 500, a move halfway, then up at 500 −
     * distance; a positive distance drags upward, so 410 ends at y 90.
     */
    private static void swipe(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 500f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 500f - distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 500f - distance, 0));
    }

    /**
     * A handler runs its messages in order, so once the posted countDown has run, all work queued
     * before it has too; ten seconds without it fails the test.
     */
    private static void drain(android.os.Handler handler) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        handler.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
