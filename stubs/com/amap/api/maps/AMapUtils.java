/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import standin.map.MapData;

/** Distance between two points. */
public class AMapUtils {

    /** The great-circle (haversine) distance in metres; 0 when a point is missing. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        return (float) MapData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
