/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.district;

/** A district (a city of cities.json): name, city code and area code. */
public class DistrictItem {
    private final String name;
    private final String citycode;
    private final String adcode;

    DistrictItem(String name, String citycode, String adcode) {
        this.name = name;
        this.citycode = citycode;
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAdcode() {
        return adcode;
    }
}
