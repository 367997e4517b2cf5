/*
 * Holds one location tied to an order: POI name and address, latitude and longitude kept as
 * strings, city, cityId and cityPy, POI and address ids, and flags for the clear button and
 * favorite state. Every string starts empty and both flags start false, so no field of a new
 * instance is null.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 定位信息实体
 */
public class  NormalLocation extends BaseEntry {

    private static final long serialVersionUID = -8262974237690521111L;
    public String allotResult = "";
    /**
     * 订单id
     */
    public String orderId = "";
    /**
     * POI信息名称
     */
    public String name = "";
    /**
     * POI信息地址
     */
    public String address = "";
    /**
     * 地图坐标纬度
     */
    public String lat = "";
    /**
     * 地图坐标经度
     */
    public String lng = "";
    /**
     * 当前城市
     */
    public String city = "";
    public String cityId = "";
    public String cityPy = "";
    /**
     *  加载完定位后 出现的清除定位按钮
     */
    public boolean isClearButton = false;
    /**
     * 高德POIid
     */
    public String poiId = "";
    /**
     * 地址id
     */
    public String addressId = "";
    /**
     * 是否收藏
     */
    public boolean isFavorite = false;

}
