/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves (it reads
 * the device and the vendor's network locator). Fixes come from Android's LocationManager (which
 * the start and the tests set), turned from WGS-84 into GCJ-02; the address comes from the
 * stand-in's places (standin.map.MapData). Only the members the app calls.
 */
package com.amap.api.location;

/** How a location client asks for fixes. */
public class AMapLocationClientOption {
    /** Hight_Accuracy and Device_Sensors use GPS; Battery_Saving uses the network locator. */
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private long interval = 2000;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private boolean offset = true;
    private boolean locationCacheEnable = true;
    private boolean onceLocation;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** Whether fixes are offset into GCJ-02 (true) or left in WGS-84. */
    public AMapLocationClientOption setOffset(boolean offset) {
        this.offset = offset;
        return this;
    }

    public boolean isOffset() {
        return offset;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
