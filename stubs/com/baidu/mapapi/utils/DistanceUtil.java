/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import standin.map.MapData;

/** Distance between two points. */
public class DistanceUtil {

    /** The great-circle (haversine) distance in metres; -1 when a point is missing. */
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return -1;
        }
        return MapData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
