/*
 * Static log helpers that write to Android's Log under a shared tag. Every method, the error ones
 * included, writes only while debugEnabled is true, and it is false by default.
 */
package unnamed;

import android.util.Log;

public class PushLogger {

    public static boolean debugEnabled = false;
    public static String tag = "UCAR";

    public static void error(String str) {
        if (debugEnabled) {
            Log.e(tag, str);
        }
    }

    public static void error(String str, Throwable t) {
        if (debugEnabled) {
            Log.e(tag, str, t);
        }
    }

    public static void logError(String str, Exception t) {
        if (debugEnabled) {
            Log.e(tag, str, t);
        }
    }

    public static void debug(String str) {
        if (debugEnabled) {
            Log.d(tag, str);
        }
    }
}
