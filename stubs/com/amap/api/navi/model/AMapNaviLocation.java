/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

/** The car's position during guidance, on the planned line. */
public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float speed;
    private final float bearing;
    private final long time;

    public AMapNaviLocation(NaviLatLng coord, float speed, float bearing, long time) {
        this.coord = coord;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public float getAccuracy() {
        return 5f;
    }

    public long getTime() {
        return time;
    }

    /** 1: a guidance-engine position. */
    public int getLocationType() {
        return 1;
    }

    public boolean isMatchNaviPath() {
        return true;
    }
}
