/*
 * Static helpers for the recording app. They create an AudioRecord from AudioConfig when recording
 * is permitted, and compute a weighted decibel level from a sample buffer using a shared FFT. They
 * also deliver a data-changed intent through the in-process broadcast hub, delete a recording with
 * its decibel rows, and copy a recording to Downloads after a storage permission check. The rest
 * load decibel series and date text into list items and build simple dialogs. The database helpers
 * call assertNotOnMainThread, so they must run on a background thread, while mainHandler lets
 * background tasks post back to the main thread.
 */
package app.recording.util;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.a0_2;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import audio.FrequencyWeights;

import broadcast.BroadcastHub;
import broadcast.ReceiverEntry;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.recording.RecordService;

import app.storage.dao.DecibelDao;
import app.storage.dao.TintManager;

import dialog.MessageDialogBuilder;

import fft.FastFourierTransform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.media.ChunkItem;

public abstract class AppUtils {
    /**
     * Created once when the class loads, sized from AudioConfig.bufferSize, and shared by every
     * calculateDecibel call.
     */
    public static final FastFourierTransform fft = new FastFourierTransform(AudioConfig.bufferSize);
    /**
     * Posts to the main thread; DayCheckTask uses it to hand back its result.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns null without the record permission, so callers must check for null. Otherwise it
     * records from the voice recognition source with AudioConfig's rate, mono 16-bit format and a
     * buffer twice the reported minimum.
     */
    public static AudioRecord createAudioRecord() {
        return !AppUtils.hasRecordPermission() ? null : new AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                AudioConfig.sampleRate,
                AudioConfig.channelConfig,
                AudioConfig.audioFormat,
                AudioConfig.bufferSize
        );
    }

    /**
     * context must be a FragmentActivity. Returns null when the nav host fragment is absent, and
     * otherwise expects its list of child fragments to be non-empty.
     */
    public static Fragment getCurrentFragment(final Context context) {
        Fragment fragment = ((FragmentActivity) context).mFragments.mHost
                .mFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main);
        return fragment != null
                ? (Fragment) fragment.getChildFragmentManager().mFragmentStore.getFragments().get(0)
                : null;
    }

    /**
     * A null sessionId sends the intent with no EXTRA_SESSION_ID. Matching receivers are queued as
     * one pending broadcast for the hub's handler.
     */
    public static void broadcastDataChanged(final RecordService service, final Long sessionId) {
        Intent intent = new Intent("ACTION_DATA_CHANGED");
        if (sessionId != null) {
            intent.putExtra("EXTRA_SESSION_ID", sessionId);
        }
        // Queue every registered receiver whose filter matches, then let the hub's handler deliver them
        BroadcastHub hub = BroadcastHub.getInstance(service);
        synchronized (hub.lock) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(hub.context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // The intent is created here without flags, so this verbose matching log stays off
            // unless the flag is added.
            boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
            }
            ArrayList<ReceiverEntry> entries = hub.actions.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList receivers = null;
                for (int i = 0; i < entries.size(); i++) {
                    ReceiverEntry entry = entries.get(i);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + entry.filter);
                    }
                    // The flag marks an entry already collected in this pass, so an entry listed
                    // twice under the action is delivered once.
                    if (entry.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int match = entry.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                        // A non-negative result is a match; negative results are the IntentFilter
                        // NO_MATCH codes decoded below only for logging.
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager",
                                        "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (receivers == null) {
                                receivers = new ArrayList<>();
                            }
                            receivers.add(entry);
                            entry.broadcasting = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                if (receivers != null) {
                    // Flags are cleared again so these entries can match the next broadcast.
                    for (int i = 0; i < receivers.size(); i++) {
                        ((ReceiverEntry) receivers.get(i)).broadcasting = false;
                    }
                    hub.pendingBroadcasts.add(new a0_2(intent, 7, receivers));
                    // Sends message 1 only when none is already queued, so repeated calls do not
                    // pile up messages.
                    if (!hub.handler.hasMessages(1)) {
                        hub.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /**
     * Calculate decibel value from audio samples
     */
    public static float calculateDecibel(short[] audioData) {
        // The array is twice the sample count; the samples fill the first half and the second half
        // starts at zero.
        final int bufferLength = audioData.length * 2;
        final double[] input = new double[bufferLength];

        for (int i = 0; i < audioData.length; ++i) {
            // Dividing by 32767 maps a sample of 16384 to about 0.5, while -32768 lands slightly
            // below -1.
            input[i] = audioData[i] / 32767.0;
        }

        fft.transform(0, input);

        double sum = 0.0;
        double magnitude = 0.0;

        // Each index pair is treated as one bin and weighted by FrequencyWeights.values[i / 2], so
        // that table needs at least audioData.length entries.
        for (int i = 0; i < bufferLength; i += 2) {
            magnitude += Math.sqrt(
                    Math.pow(input[i], 2)
                            + Math.pow(input[i + 1], 2)
            );
            sum += magnitude * FrequencyWeights.values[i / 2];
        }

        // Average weighted sum to decibels: 1 gives 0 and 0.01 gives -40, while an all-zero buffer
        // gives a sum of 0 and so negative infinity.
        return (float) (Math.log10(sum / audioData.length) * 20.0);
    }

    /**
     * Deletes the file (ignoring the result) and rescans its path. It then removes the decibel
     * rows and the recording row for chunkItem.id, each in its own transaction on a background
     * thread. If the second transaction throws, the decibel rows are already gone.
     */
    public static void deleteRecording(final Context context, final ChunkItem chunkItem) {
        final File file = new File(chunkItem.path);
        file.delete();
        AppUtils.scanMediaFile(context, file);

        final DecibelDao decibelDao = (DecibelDao) App.instance.decibelDaoHolder.h;
        final RoomDatabase decibelDatabase = decibelDao.database;
        decibelDatabase.assertNotOnMainThread();
        final SharedSQLiteStatement decibelDelete = decibelDao.deleteByRecordingStatement;
        // The shared statement is released in the finally block, even when the update throws.
        final SupportSQLiteStatement statement = decibelDelete.acquire();
        final long recordingId = chunkItem.id;
        statement.bindLong(1, recordingId);
        decibelDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            decibelDatabase.setTransactionSuccessful();
        } finally {
            decibelDatabase.endTransaction();
            decibelDelete.release(statement);
        }

        // The recording row is deleted with the statement held in surfaceIds, on the database held
        // in toolbarIds, using the same id.
        final TintManager tintManager = (TintManager) App.instance.recordingRepository.h;
        final RoomDatabase recordingDatabase = (RoomDatabase) tintManager.toolbarIds;
        recordingDatabase.assertNotOnMainThread();
        final SupportSQLiteStatement recordingStatement = ((SharedSQLiteStatement) tintManager.surfaceIds).acquire();
        recordingStatement.bindLong(1, recordingId);
        recordingDatabase.beginTransaction();
        try {
            recordingStatement.executeUpdateDelete();
            recordingDatabase.setTransactionSuccessful();
        } finally {
            recordingDatabase.endTransaction();
            ((SharedSQLiteStatement) tintManager.surfaceIds).release(recordingStatement);
        }
    }

    /**
     * A missing source shows a toast and stops. Without storage permission, the item is kept in
     * App.instance.pendingSaveItem and the permission is requested instead. Any failure while
     * copying or scanning shows the failure toast.
     */
    public static void saveToDownloads(final Context context, final ChunkItem chunkItem) {
        final File source = new File(chunkItem.path);
        if (!source.exists()) {
            Toast.makeText(
                    context,
                    App.instance.getString(R.string.file_does_not_exist),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        if (!AppUtils.hasStoragePermission()) {
            App.instance.pendingSaveItem = chunkItem;

            // The permission chosen per SDK level matches the one checked by hasStoragePermission.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[] { READ_MEDIA_AUDIO }
                    : new String[] { WRITE_EXTERNAL_STORAGE };
            // context must be a FragmentActivity; the request uses code 2.
            ContextCompat.requestPermissions((FragmentActivity) context, permissions, 2);
            return;
        }

        // downloadsDir already ends with a slash, so the bare file name is appended; an existing
        // file with that name is truncated and overwritten.
        File destination = new File(AudioConfig.downloadsDir + source.getName());
        try {
            copyFile(context, source, destination);

            scanMediaFile(context, destination);

            Toast.makeText(
                    context,
                    destination.getName() + " " + App.instance.getString(R.string.saved_to_downloads),
                    Toast.LENGTH_LONG
            ).show();
        } catch (Exception e) {
            Toast.makeText(
                    context,
                    App.instance.getString(R.string.download_failed),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Check if necessary permissions are granted
     */
    public static boolean canPostNotifications() {
        // Returns false without the record permission, whatever the notification setting.
        if (!AppUtils.hasRecordPermission()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the runtime notification permission decides; below that, the app's
            // notification setting decides.
            return ContextCompat.checkSelfPermission(
                    App.instance,
                    "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED;
        } else {
            return new NotificationManagerCompat(App.instance).areNotificationsEnabled();
        }
    }

    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(
                App.instance,
                RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(App.instance, READ_MEDIA_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(App.instance, WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Any failure to start the view activity, such as no app handling the URL, is silently
     * ignored.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                    )
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * For example, 125000 ms gives "2:05"; minutes are not capped, so an hour shows as "60:00".
     */
    public static String formatDuration(final long duration) {
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                % TimeUnit.MINUTES.toSeconds(1);
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * "VERY_HIGH", "LOW" and "MEDIUM" have their own values; "HIGH" and any other string fall to
     * 4.
     */
    public static int getQualityFactor() {
        switch (AudioConfig.quality) {
            case "VERY_HIGH":
                return 2;
            case "LOW":
                return 12;
            case "MEDIUM":
                return 8;
            default:
                return 4;
        }
    }

    /**
     * For each item, loads its decibel values ordered by start time into tags. It then formats the
     * item's id as a millisecond timestamp into a weekday-and-date title and a 24-hour-time
     * artist. It must run on a background thread.
     */
    public static void fillRecordingDetails(final ArrayList<ChunkItem> chunkItems) {
        final Format dateFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        final Format timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        for (final ChunkItem chunkItem : chunkItems) {
            final TintManager tintManager = (TintManager) App.instance.recordingRepository.h;
            final long recordingId = chunkItem.id;
            // The pooled query is released in the finally block together with the cursor.
            final RoomSQLiteQuery query = RoomSQLiteQuery.obtain(1, "SELECT d.db FROM recording_table r JOIN decibel_table d ON d.recordingId=r.id WHERE r.id=? ORDER BY d.startTime ASC");
            query.bindLong(1, recordingId);
            final RoomDatabase database = (RoomDatabase) tintManager.toolbarIds;
            database.assertNotOnMainThread();
            final Cursor cursor = DBUtil.query(database, query, false);
            try {
                final ArrayList decibels = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // A null column value is kept as a null entry, so the list length always
                    // equals the row count.
                    decibels.add(cursor.isNull(0) ? null : cursor.getFloat(0));
                }
                chunkItem.tags = decibels;
            } finally {
                cursor.close();
                query.release();
            }

            final long timestamp = chunkItem.id;
            chunkItem.title = dateFormat.format(timestamp);
            chunkItem.artist = timeFormat.format(timestamp);
        }
    }

    /**
     * Creates any missing parent directories first, and ignores the result of mkdirs.
     */
    public static void copyFile(Context context, File source, File destination) throws IOException {
        if (destination.getParentFile() != null) {
            //noinspection ResultOfMethodCallIgnored
            destination.getParentFile().mkdirs();
        }

        // Both channels are closed even when opening the destination or the transfer fails.
        try (final FileChannel sourceChannel = new FileInputStream(source).getChannel();
             final FileChannel destinationChannel = new FileOutputStream(destination).getChannel()) {
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        }
    }

    /**
     * Asks the media scanner to rescan the path, both after a delete and after a copy.
     */
    public static void scanMediaFile(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Builds a vertical layout holding one TextView with side margins of dialog_margin_text and no
     * top margin. The builder is returned without being shown.
     */
    public static MessageDialogBuilder createMessageDialog(
            final Context context,
            final String title,
            final String message
    ) {
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final TextView textView = new TextView(context);
        final int margin = context
                .getResources()
                .getDimensionPixelSize(R.dimen.dialog_margin_text);
        textView.setLayoutParams(createMarginParams(margin, 0, margin));
        textView.setText(message);
        // AudioConfig.typeface is null in a restricted context, and then the TextView keeps its
        // default typeface.
        textView.setTypeface(AudioConfig.typeface);
        linearLayout.addView(textView);

        final MessageDialogBuilder builder = new MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setView(linearLayout);

        return builder;
    }

    /**
     * Full width and wrap-content height, with the bottom margin always 0.
     */
    public static LinearLayout.LayoutParams createMarginParams(
            final int marginLeft,
            final int marginTop,
            final int marginRight
    ) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        layoutParams.rightMargin = marginRight;
        layoutParams.bottomMargin = 0;

        return layoutParams;
    }
}
