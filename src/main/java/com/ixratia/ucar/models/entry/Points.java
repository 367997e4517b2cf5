package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Des: 位点数据  点 实体类
 */
public class Points extends BaseEntry {

    public String lon; // 经度
    public String lat; // 纬度
}
