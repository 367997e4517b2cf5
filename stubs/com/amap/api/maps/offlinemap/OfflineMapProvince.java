/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

/** A province with its cities. */
public class OfflineMapProvince {
    String provinceName;
    final ArrayList<OfflineMapCity> cities = new ArrayList<>();

    public String getProvinceName() {
        return provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cities;
    }
}
