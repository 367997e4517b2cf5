/*
 * Degradation state from the server: code, msg, re, and a status where 1 means show it on the car
 * scan page.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 1、平朋接口，添加协议必须实现BaseEntry<br/>
 * 2、不能静态初始化，必须在构造器初始化
 */
public class DegradeEntry extends BaseEntry {

    /**
     * Response code; no meaning is attached to it here.
     */
    public int code;
    public String msg;
    public int re;

    /**
     * 判断是否为降级状态<br/>
     * 1:在扫车页面显示
     */
    public int status;
}
