/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

/** Traffic on a stretch of the route: the stand-in knows none, so one "unknown" stretch. */
public class AMapTrafficStatus {
    private final int length;
    private final int status;

    public AMapTrafficStatus(int length, int status) {
        this.length = length;
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    /** 0 unknown, 1 smooth, 2 slow, 3 jam, 4 heavy jam. */
    public int getStatus() {
        return status;
    }
}
