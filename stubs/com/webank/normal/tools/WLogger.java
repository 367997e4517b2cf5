/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.normal.tools;

import android.util.Log;

/** The SDK's log, written to android.util.Log. */
public class WLogger {
    private static final String TAG = "WLogger";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
