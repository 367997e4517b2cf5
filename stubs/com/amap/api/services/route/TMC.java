/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Traffic on a stretch of a step: the stand-in knows none ("未知"). */
public class TMC {
    private final List<LatLonPoint> polyline;

    TMC(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public String getStatus() {
        return "未知";
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
