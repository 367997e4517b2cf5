/*
 * Holds one vehicle's reported state as public fields on top of BaseEntry, with no logic of its
 * own.
 */
package com.ixratia.ucar.common.map;

import com.ixratia.core.base.BaseEntry;

public class Vehicle extends BaseEntry {

    public String vehicleID;
    public int    vehicleType;
    public String orderID;
    public int    state;
    /**
     * The boxed Double fields here and below can be null, while the int and long fields default to
     * 0.
     */
    public Double speed;
    public Double direction;
    public String location;
    public String city;
    public String destination;
    public int    seats;            // 座位数
    public long   timestamp;
    public long   deviceTime;        // 设备时间
    public int    carryMode;
    public Double accuracy;         // 定位精度
    public Double height;           // 海拔
    public int    locationtype;
}
