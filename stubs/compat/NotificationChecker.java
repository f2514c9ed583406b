// Stand-in for androidx NotificationManagerCompat: whether the app may post notifications.
package compat;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationChecker {
    public final Context context;

    public NotificationChecker(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }
}
