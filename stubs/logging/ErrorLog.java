// Stand-in for a library error logger: writes to the Android log.
package logging;

import android.util.Log;

public final class ErrorLog {
    public static void error(String message, Throwable t) {
        Log.e("ErrorLog", message, t);
    }
}
