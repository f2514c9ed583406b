// Stand-in for androidx NotificationCompat: its Builder, whose fields e/f/g/o are title, text, content intent and the base Notification; a() builds through android.app.Notification.Builder on the channel.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationCompat {
    public static final class Builder {
        public final Context context;
        public final String channelId;
        public CharSequence e;
        public CharSequence f;
        public PendingIntent g;
        public final Notification o = new Notification();

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            o.when = System.currentTimeMillis();
        }

        /** Limits a text to 5120 characters, as the notification keeps no more. */
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > 5120) {
                return text.subSequence(0, 5120);
            }
            return text;
        }

        /** Sets a notification flag, e.g. 2 = FLAG_ONGOING_EVENT. */
        public void setFlag(int flag) {
            o.flags |= flag;
        }

        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
            builder.setContentTitle(e)
                    .setContentText(f)
                    .setContentIntent(g)
                    .setSmallIcon(o.icon)
                    .setWhen(o.when)
                    .setOngoing((o.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            Notification notification = builder.build();
            notification.flags |= o.flags;
            return notification;
        }
    }
}
