/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A point to find the address of, the radius to look in (metres) and its coordinate system. */
public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
