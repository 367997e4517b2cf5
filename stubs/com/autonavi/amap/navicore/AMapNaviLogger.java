/*
 * Stand-in for the AMap navigation SDK's native logger (com.autonavi.amap.navicore), which no
 * registry serves. Only the two members the app's full-link log calls.
 */
package com.autonavi.amap.navicore;

/** The navigation engine's logger: nothing native to start; thread ids for log lines. */
public class AMapNaviLogger {
    private static boolean initialised;

    public static void nativeInit() {
        initialised = true;
    }

    /** The calling thread's id. */
    public static long getTreadId() {
        return Thread.currentThread().getId();
    }
}
