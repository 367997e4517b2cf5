/*
 * Stand-in for the app-facing part of the AMap trip-sharing SDK (com.amap.sctx), which shares the
 * driver's route with the passenger through the vendor server; no registry serves it. The route
 * manager plans the leg of the order state from the input (straight segments through the
 * way-points, haversine, fixed speed), draws it on the map it is given, follows the driver
 * positions and calls its callback. Nothing is sent. Only the members the app calls.
 */
package com.amap.sctx;

import com.amap.api.maps.model.Poi;

/** A way-point reached: its index and place. */
public class WayPointInfo {
    private final int index;
    private final Poi poi;

    public WayPointInfo(int index, Poi poi) {
        this.index = index;
        this.poi = poi;
    }

    public int getIndex() {
        return index;
    }

    public Poi getPoi() {
        return poi;
    }
}
