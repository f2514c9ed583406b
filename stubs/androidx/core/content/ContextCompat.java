// Stand-in for androidx ContextCompat merged with ActivityCompat: colors, permission checks and requests.
package androidx.core.content;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Process;

public final class ContextCompat {
    public static final Object LOCK = new Object();

    public static int getColor(Context context, int id) {
        // Calls Context.getColor directly; androidx falls back to resources below API 23.
        return context.getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
