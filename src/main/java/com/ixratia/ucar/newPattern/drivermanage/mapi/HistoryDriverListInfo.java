package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * 全部历史对班司机Info
 */
public class HistoryDriverListInfo extends BaseEntry {

    /**
     * 全部历史对班司机列表
     */
    public ArrayList<DriverInfo> shareDriverList;
}
