/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** A suggestion for typed text: a place name with its address and position. */
public class Tip {
    private final String poiID;
    private final String name;
    private final String address;
    private final String district;
    private final LatLonPoint point;

    public Tip(String poiID, String name, String address, String district, LatLonPoint point) {
        this.poiID = poiID;
        this.name = name;
        this.address = address;
        this.district = district;
        this.point = point;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return name;
    }
}
