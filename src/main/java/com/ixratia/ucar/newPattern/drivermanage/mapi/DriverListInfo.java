package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * 对班司机列表
 */
public class DriverListInfo extends BaseEntry {

    /**
     * 对班司机列表
     */
    public ArrayList<DriverInfo> shareDriverList;

    /**
     * 添加司机提示，空则不展示
     */
    public String addDriverTips;

    /**
     * 添加司机副提示
     */
    public String addDriverTipsSub;
}
