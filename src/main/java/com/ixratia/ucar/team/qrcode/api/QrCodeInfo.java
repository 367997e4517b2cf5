package com.ixratia.ucar.team.qrcode.api;

import com.ixratia.core.base.BaseEntry;

/**
 * 二维码信息
 */
public class QrCodeInfo extends BaseEntry {
    /**
     * 头像地址
     */
    public String headerUrl;
    /**
     * 名称
     */
    public String name;
    /**
     * 二维码字符串
     */
    public String qrCode;
    /**
     * 口号
     */
    public String slogan;
    /**
     * 车队名称
     */
    public String teamName;
    /**
     * 车队编号
     */
    public String teamNo;
}
