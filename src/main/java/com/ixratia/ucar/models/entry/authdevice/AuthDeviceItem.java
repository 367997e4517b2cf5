/*
 * Describes one logged-in device, with three boolean flags (isSelect, isCurrentDevice,
 * isReplaceStatus) that start false; the string fields stay null until filled.
 */
package com.ixratia.ucar.models.entry.authdevice;

import com.ixratia.core.base.BaseEntry;

public class AuthDeviceItem extends BaseEntry {
    private static final long serialVersionUID = -5811387202214217663L;

    /**
     * 登录设备id
     */
    public String deviceId;

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * 最近登录时间
     */
    public String loginLastTime;

    /**
     * 第三方设备id
     */
    public String thirdDeviceId;

    /**
     * 设备类型
     */
    public int deviceType;

    /**
     * 系统
     */
    public int systemId;

    /**
     * 是否已选择
     */
    public boolean isSelect = false;

    /**
     * 该设备是否为本地设备
     */
    public boolean isCurrentDevice = false;

    /**
     * 选择的设备是否覆盖当前已有设备
     */
    public boolean isReplaceStatus = false;
}
