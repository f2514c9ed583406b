/*
 * Runs audio recording as a foreground service. onStartCommand holds a partial wake lock, posts an
 * ongoing notification, builds a RecordController and posts the task that starts it, and onDestroy
 * undoes those steps. The notification manager and builder are kept so updateNotification can
 * rewrite the same notification later. App's recordingState and startDelay publish the session
 * state to the rest of the app.
 */
package com.lorleto.sleeprecorder.recording;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.activity.MainActivity;

import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;

import app.audio.RecordTask;
import app.audio.RecordController;

public class RecordService extends Service {
    /**
     * The notification id 10 passed to startForeground and notify is a separate int literal; both
     * must stay equal for updates to replace the foreground notification.
     */
    public static final String CHANNEL_ID = String.valueOf(10);
    public PowerManager.WakeLock wakeLock;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public RecordController recorder;
    public PendingIntent pendingIntent;

    public final void onCreate() {
        super.onCreate();
        // Tapping the notification opens MainActivity. Apps targeting Android 12 and later must
        // pass FLAG_IMMUTABLE or FLAG_MUTABLE, and FLAG_CANCEL_CURRENT replaces any earlier intent
        // with the same request code.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final int onStartCommand(Intent intent, int flags, int startId) {
        App app = App.instance;
        // A partial wake lock keeps the CPU running with the screen off so recording can continue.
        // It is acquired without a timeout and released only in onDestroy.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, app.getString(R.string.app_name) + ":WAKE_LOCK");
        wakeLock.acquire();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0, where a notification without one is
        // not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelCompat.h();
            NotificationChannel channel = NotificationChannelCompat.createNotificationChannel(CHANNEL_ID, app.getString(R.string.app_name));
            channel.setDescription(app.getString(R.string.app_name));
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(app.getString(R.string.app_name));
        builder.mNotification.icon = R.drawable.notification_alt;
        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(app.getString(R.string.initializing));
        // The ongoing flag stops the user from swiping the notification away while recording.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT);
        builder.mContentIntent = pendingIntent;
        notificationBuilder = builder;

        startForeground(10, builder.build());

        recorder = new RecordController(this);
        recorder.lastSpeechTime = System.currentTimeMillis();
        recorder.silenceGap = AppUtils.getQualityFactor();
        long activationDelay = AudioConfig.lastTimestamp;
        // The activation delay from AudioConfig becomes the segment start and is also published
        // through startDelay below.
        recorder.segmentStart = activationDelay;
        // The delay is published even when zero, so no delay left from an earlier session that
        // was stopped mid-countdown lingers on the sleep screen.
        app.startDelay.setValue(activationDelay);

        app.recordingState.setValue(true);
        // Starts the recording on the recorder's handler
        recorder.recordHandler.post(new RecordTask(recorder, 1));
        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again.
        return START_STICKY;
    }

    public final void updateNotification(String text) {
        // Returns without effect if called before onStartCommand has set the manager and builder.
        if (notificationManager == null || notificationBuilder == null) return;
        notificationBuilder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(text);
        notificationManager.notify(10, notificationBuilder.build());
    }

    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final void onDestroy() {
        App app = App.instance;
        super.onDestroy();
        if (recorder != null) {
            app.recordingState.setValue(false);
            // Pending record and timer work is dropped first, so the stop task posted next is the
            // only work left on the record handler.
            recorder.recordHandler.removeCallbacksAndMessages(null);
            recorder.timerHandler.removeCallbacksAndMessages(null);
            // Stops the recording on the recorder's handler
            recorder.recordHandler.post(new RecordTask(recorder, 0));
            // Clearing the field makes a repeated onDestroy skip this block.
            recorder = null;
        }
        stopForeground(true);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
