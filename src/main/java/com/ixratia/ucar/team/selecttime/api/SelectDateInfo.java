/*
 * Holds one selected time span as start and end strings.
 */
package com.ixratia.ucar.team.selecttime.api;

import com.ixratia.core.base.BaseEntry;

/**
 * 选择时间控件时间段信息
 */
public class SelectDateInfo extends BaseEntry {
    public String start;

    public String end;
}
