/*
 * Plain data holder for one leave-plan row: an apply date, a shift given by name and id, a driver
 * given by id and name, and a dateShift string.
 */
package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

public class ApplyLeavePlanEntry extends BaseEntry {
    private static final long serialVersionUID = 1L;

    /**
     * applyData : 2017-12-22
     * shiftName : 本日下
     * shiftId : 2
     * driverId :
     * driverName :
     * dateShift :
     */

    public String applyData = "";
    public String shiftName = "";
    public String shiftId = "";
    public String driverId = "";
    public String driverName = "";
    public String dateShift = "";
}
