/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

/** Guidance progress: what is left of the route and the way-points still ahead. */
public class NaviInfo {
    private final long pathId;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final int curStep;
    private final int curLink;
    private final NaviLatLng[] toViaInfo;

    public NaviInfo(long pathId, int pathRetainDistance, int pathRetainTime, int curStep, NaviLatLng[] toViaInfo) {
        this.pathId = pathId;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.curStep = curStep;
        this.curLink = 0;
        this.toViaInfo = toViaInfo;
    }

    public long getPathId() {
        return pathId;
    }

    /** Metres left to the end. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    /** Seconds left to the end. */
    public int getPathRetainTime() {
        return pathRetainTime;
    }

    /** Index of the straight segment the car is on. */
    public int getCurStep() {
        return curStep;
    }

    public int getCurLink() {
        return curLink;
    }

    /** The way-points not yet passed. */
    public NaviLatLng[] getToViaInfo() {
        return toViaInfo;
    }
}
