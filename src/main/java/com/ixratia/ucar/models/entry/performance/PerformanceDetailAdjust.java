/*
 * One account adjustment inside a performance detail, held as amount, time and reason strings.
 * None has a default, so any of them can be null.
 */
package com.ixratia.ucar.models.entry.performance;

import com.ixratia.core.base.BaseEntry;

public class PerformanceDetailAdjust extends BaseEntry {

    private static final long serialVersionUID = -2829625411423795958L;

    /**
     * 调账金额
     */
    public String adjustMoney;

    /**
     * 调账时间
     */
    public String adjustTime;

    /**
     * 调账原因
     */
    public String adjustRemark;
}
