/*
 * Stand-in for the app-facing part of the AMap trip-sharing SDK (com.amap.sctx), which shares the
 * driver's route with the passenger through the vendor server; no registry serves it. The route
 * manager plans the leg of the order state from the input (straight segments through the
 * way-points, haversine, fixed speed), draws it on the map it is given, follows the driver
 * positions and calls its callback. Nothing is sent. Only the members the app calls.
 */
package com.amap.sctx;

/** A route offered for choosing: its length in metres and time in seconds. */
public class NaviPathInfo {
    private final String routeId;
    private final float distance;
    private final long estimatedTime;

    public NaviPathInfo(String routeId, float distance, long estimatedTime) {
        this.routeId = routeId;
        this.distance = distance;
        this.estimatedTime = estimatedTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public float getDistance() {
        return distance;
    }

    public long getEstimatedTime() {
        return estimatedTime;
    }
}
