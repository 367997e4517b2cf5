/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

import android.graphics.Bitmap;

/** Textures of a drawn route by traffic state. */
public class RouteOverlayOptions {
    private Bitmap normalRoute;
    private Bitmap unknownTraffic;
    private Bitmap smoothTraffic;
    private Bitmap slowTraffic;
    private Bitmap jamTraffic;
    private Bitmap veryJamTraffic;

    public RouteOverlayOptions setNormalRoute(Bitmap b) {
        normalRoute = b;
        return this;
    }

    public RouteOverlayOptions setUnknownTraffic(Bitmap b) {
        unknownTraffic = b;
        return this;
    }

    public RouteOverlayOptions setSmoothTraffic(Bitmap b) {
        smoothTraffic = b;
        return this;
    }

    public RouteOverlayOptions setSlowTraffic(Bitmap b) {
        slowTraffic = b;
        return this;
    }

    public RouteOverlayOptions setJamTraffic(Bitmap b) {
        jamTraffic = b;
        return this;
    }

    public RouteOverlayOptions setVeryJamTraffic(Bitmap b) {
        veryJamTraffic = b;
        return this;
    }

    public Bitmap getNormalRoute() {
        return normalRoute;
    }
}
