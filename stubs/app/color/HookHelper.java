// Stand-in for androidx.core's ActivityRecreator reflection handles; none is looked up, so only the API 28+ recreate() path runs.
package app.color;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HookHelper {
    public static Class<?> threadClass;
    public static Method relaunchMethod;
    public static Method stopMethodCompat;
    public static Method stopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
