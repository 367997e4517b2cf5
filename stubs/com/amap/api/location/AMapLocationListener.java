/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves (it reads
 * the device and the vendor's network locator). Fixes come from Android's LocationManager (which
 * the start and the tests set), turned from WGS-84 into GCJ-02; the address comes from the
 * stand-in's places (standin.map.MapData). Only the members the app calls.
 */
package com.amap.api.location;

/** Receives the fixes of an AMapLocationClient. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
