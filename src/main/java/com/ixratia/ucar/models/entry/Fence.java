/*
 * A geofence: an on/off flag, an open period string, a centre as text and a list of coordinates.
 */
package com.ixratia.ucar.models.entry;

import com.amap.api.maps.model.LatLng;
import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * 围栏
 *
 */
public class Fence extends BaseEntry {

    //是否开启围栏限制 1：开启 0：不开启
    public boolean ifOpen;

    //是否开启时间段
    public String openPeriod;

    //围栏中心点
    public String centerLon;
    /**
     * Kept as a string alongside centerLon; no parsing is done here.
     */
    public String centerLat;

    /**
     * 司机高德坐标集合
     */
    public ArrayList<LatLng> latlonList;
}
