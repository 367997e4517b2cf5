/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

/** A named navigation point: name, position and place id. */
public class NaviPoi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public NaviPoi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public String getPoiId() {
        return poiId;
    }
}
