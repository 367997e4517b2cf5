package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.base.BaseEntry;

/**
 * 对班司机Info
 */
public class DriverInfo extends BaseEntry {

    /**
     * 共享司机ID
     */
    public String shareDriverId;

    /**
     * 记录ID
     */
    public String recordId;

    /**
     * 司机姓名
     */
    public String driverName;

    /**
     * 司机头像url
     */
    public String headPicUrl;

    /**
     * 司机手机号
     */
    public String mobile;

    /**
     * 累计对班天数
     */
    public int sumShareDays;

    /**
     * 当前司机是否可绑
     */
    public int canSelect;

    /**
     * 当前司机不可绑提示
     */
    public String noSelectTips;

    /**
     * 当前司机不可绑说明
     */
    public String noSelectReason;

    // 是否选中
    public boolean isCheck;
}
