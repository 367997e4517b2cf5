/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves. It keeps
 * the app key and sends nothing. Only the members the app calls.
 */
package com.umeng.analytics;

/** Analytics set-up. */
public class AnalyticsConfig {
    private static volatile String appkey;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static String getAppkey() {
        return appkey;
    }
}
