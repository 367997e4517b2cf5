/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves. No-op:
 * page sessions are neither recorded nor sent. Only the members the app calls.
 */
package com.umeng.analytics;

import android.content.Context;

/** Page-session tracking; does nothing. */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
