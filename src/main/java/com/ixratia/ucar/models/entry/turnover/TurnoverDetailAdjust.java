/*
 * One account adjustment inside a turnover detail, held as amount, time and reason strings. None
 * has a default, so any of them can be null.
 */
package com.ixratia.ucar.models.entry.turnover;

import com.ixratia.core.base.BaseEntry;

public class TurnoverDetailAdjust extends BaseEntry {

    private static final long serialVersionUID = -5164421151229694156L;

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
