/*
 * Wraps Android's Log so callers pass message pieces that are joined with no separator into one
 * string before logging. TAG is this class's own simple name.
 */
package df.util.android;

import android.util.Log;

import df.util.Util;

public class LogUtil {
    public static final String TAG = Util.toTAG(LogUtil.class);

    public static boolean isLogSpecial = false;
    public static boolean isLogVerbose = false;

    public static void v(String tag, String... parts) {
        Log.v(tag, String.join("", parts));
    }

    /**
     * Logs an unexpected state as an error; it does not throw, the caller goes on.
     */
    public static void exception(String tag, String... parts) {
        Log.e(tag, String.join("", parts));
    }

    /**
     * Logs under this class's TAG, not the caller's, and keeps the throwable's stack trace.
     */
    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
