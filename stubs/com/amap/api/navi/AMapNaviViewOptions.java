/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

/** Display options of the guidance view. */
public class AMapNaviViewOptions {
    private boolean autoLockCar = true;
    private boolean naviNight;
    private int tilt = 30;
    private boolean trafficBarEnabled = true;

    public AMapNaviViewOptions setAutoLockCar(boolean lock) {
        autoLockCar = lock;
        return this;
    }

    public AMapNaviViewOptions setNaviNight(boolean night) {
        naviNight = night;
        return this;
    }

    public boolean isNaviNight() {
        return naviNight;
    }

    public AMapNaviViewOptions setTilt(int tilt) {
        this.tilt = tilt;
        return this;
    }

    public AMapNaviViewOptions setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
        return this;
    }
}
