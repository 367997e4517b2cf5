package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Actual and planned values with their marks, shown when cancelling leave.
 */
public class DestroyLeaveAuditEntry extends BaseEntry{


    /**
     * actualDate : 5天
     * actualDateMark : 延销
     * planEndDate : 6天
     * planEndDateMark : 延销
     */

    public String actualDate = "";
    public String actualDateMark = "";
    public String planEndDate = "";
    public String planEndDateMark = "";
}
