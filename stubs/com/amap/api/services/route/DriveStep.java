/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One straight segment of a drive route. */
public class DriveStep {
    private final List<LatLonPoint> polyline;
    private final float distance;

    DriveStep(LatLonPoint from, LatLonPoint to, float distance) {
        this.polyline = Arrays.asList(from, to);
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public String getInstruction() {
        return "直行" + Math.round(distance) + "米";
    }

    public String getRoad() {
        return "";
    }

    public String getAction() {
        return "直行";
    }

    public List<TMC> getTMCs() {
        return Collections.singletonList(new TMC(polyline));
    }
}
