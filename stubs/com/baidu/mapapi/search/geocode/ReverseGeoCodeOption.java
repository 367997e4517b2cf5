/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The BD-09 point to find the address of. */
public class ReverseGeoCodeOption {
    LatLng location;
    int radius = 200;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
