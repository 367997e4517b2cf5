/*
 * Holds a successful appeal's date string and tip text.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 申诉成功之后信息
 */
public class SuccessInfo extends BaseEntry {
    public String date;
    public String tip;
}
