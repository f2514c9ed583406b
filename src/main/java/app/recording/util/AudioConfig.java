/*
 * Process-wide audio and storage settings, computed once when the class is first used. The static
 * initializer resolves the app files path and the public Downloads path. It then picks the first
 * listed sample rate for which AudioRecord reports a positive minimum buffer, and sizes the
 * capture buffer at twice that minimum. quality and lastTimestamp are the only mutable fields, and
 * App.instance must already exist.
 */
package app.recording.util;

import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Environment;
import android.util.TypedValue;
import androidx.core.content.res.ResourcesCompat;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

public abstract class AudioConfig {
    public static final Typeface typeface;

    public static String quality;

    public static final String filesDir;

    public static final String downloadsDir;

    public static long lastTimestamp;

    public static final int channelConfig;

    public static final int audioFormat;

    public static final int sampleRate;

    public static final int bufferSize;

    public static final int doubleBufferSize;

    static {
        String downloadsPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();

        filesDir = App.instance.getFilesDir().getAbsolutePath();

        downloadsDir = downloadsPath + "/";

        quality = "HIGH";

        lastTimestamp = 0;

        int[] sampleRates = new int[]{
                44100, // Standard
                22050,
                11025,
                16000,
                8000, // Telephone Quality
        };

        channelConfig = AudioFormat.CHANNEL_IN_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        // Falls back to 44100 when no listed rate is accepted.
        int foundSampleRate = 44100;
        for (int rate : sampleRates) {
            int minBufferSize = AudioRecord.getMinBufferSize(
                    rate,
                    channelConfig,
                    audioFormat
            );
            if (minBufferSize > 0) {
                foundSampleRate = rate;
                break;
            }
        }

        sampleRate = foundSampleRate;

        // For example, a reported minimum of 3584 bytes gives a bufferSize of 7168 and a
        // doubleBufferSize of 14336.
        bufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                channelConfig,
                audioFormat
        ) * 2;

        doubleBufferSize = bufferSize * 2;

        // Stays null in a restricted context.
        typeface = App.instance.isRestricted()
                ? null
                : ResourcesCompat.loadFont(App.instance, R.font.open_sans, new TypedValue(), Typeface.NORMAL, null, false, false);
    }
}
