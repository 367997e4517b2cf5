// Stand-in for the pretty-printing logger library (com.orhanobut.logger) that LogUtils wraps, which
// no registry in reach serves: the called members only, written to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "PRETTY_LOGGER";

    private Logger() {}

    /**
     * Logs under the given tag instead of the default one.
     */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void d(String message, Object... args) {
        new Printer(DEFAULT_TAG).d(message, args);
    }

    public static void i(String message, Object... args) {
        new Printer(DEFAULT_TAG).i(message, args);
    }

    public static void e(String message, Object... args) {
        Log.e(DEFAULT_TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }
    }
}
