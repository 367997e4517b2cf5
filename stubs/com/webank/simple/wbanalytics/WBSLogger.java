/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.simple.wbanalytics;

import android.util.Log;

/** The analytics module's log, written to android.util.Log. */
public class WBSLogger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
