package com.ixratia.ucar.team.qrcode.api;

import com.ixratia.core.base.BaseEntry;

/**
 * 二维码信息
 */
public class TeamQrCodeInfo extends BaseEntry {
    /**
     * 头像地址
     */
    public String headPicUrl;
    /**
     * 车队名称
     */
    public String teamName;
    /**
     * 二维码字符串
     */
    public String qrCode;
    /**
     * 口号
     */
    public String slogan;
    /**
     * 队长名称
     */
    public String captainName;
    /**
     * 车队编号
     */
    public String teamNo;
    /**
     * 车队id
     */
    public String teamId;
    /**
     * 队长id
     */
    public String captainId;
}
