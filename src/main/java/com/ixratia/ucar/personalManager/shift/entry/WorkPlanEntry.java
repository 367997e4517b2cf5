/*
 * One selectable work plan; ShiftSelectFragment lists each entry by shiftName and hands back the
 * chosen entry.
 */
package com.ixratia.ucar.personalManager.shift.entry;

import com.ixratia.core.base.BaseEntry;

public class WorkPlanEntry extends BaseEntry {
    private static final long serialVersionUID = 1L;

	public String shiftId;
	public String driverId;
	public String driverName;
	public String shiftName;
	public String shiftData;
	public String firstName;
	public String secondName;
}
