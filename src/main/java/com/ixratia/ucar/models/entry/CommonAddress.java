/*
 * One saved address for a driver, with city, text, description, type, editability flag,
 * coordinates as strings and an update type.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 常用地址<br/>
 * 1、平朋接口，添加协议必须实现BaseEntry<br/>
 * 2、不能静态初始化，必须在构造器初始化
 */
public class CommonAddress extends BaseEntry {
    /**
     * Fixed serialization id, so stored or passed copies stay compatible while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = -560625522595482256L;
    /**
     * Identifies the saved address; it defaults to 0 when none has been given.
     */
    public int addressId;

    /**
     * 城市名
     */
    public String cityName = "";

    /**
     * 城市id
     */
    public String cityId;

    /**
     * 地址名
     */
    public String address = "";

    /**
     * 地址描述
     */
    public String addressDesc = "";

    /**
     * 自定义1 家，2公司，3家庭，4自定义
     */
    public int type = 0;

    /**
     * 是否可修改 0：不可修改，1：可修改
     */
    public int isCanModify = 0;

    /**
     * 经纬度
     */
    public String lat = "";
    /**
     * Kept as text like lat; both start as "" instead of being parsed numbers.
     */
    public String lon = "";

    /**
     * 更新类型
     * 0：更新地址描述
     * 1：地址
     */
    public int updateType;
}
