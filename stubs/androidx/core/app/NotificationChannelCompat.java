// Stand-in for androidx.core's API 26 notification channel helpers (NotificationChannelCompat outlines).
package androidx.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelCompat {
    /** Nothing needs checking before a channel is built. */
    public static void h() {
    }

    /** A low-importance channel: the countdown updates the notification every second, silently. */
    public static NotificationChannel createNotificationChannel(String id, CharSequence name) {
        // Importance is fixed at low, where androidx takes it as an argument.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
