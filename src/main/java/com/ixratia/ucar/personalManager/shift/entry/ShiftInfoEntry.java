/*
 * One work-plan change request, as shown in a ShiftListItem row.
 */
package com.ixratia.ucar.personalManager.shift.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.Map;

public class ShiftInfoEntry extends BaseEntry {
	private static final long serialVersionUID = 1L;
	public String id; // 工作计划变更申请ID
	public String driverId; // 司机ID
	public String driverName; // 司机姓名
	public String changeSource; // 原始工作计划
	public String changeTarget; // 申请变更计划
	public String applyTime; // 申请时间
	public String statusDesc; // 申请状态
	/**
	 * Only the values are read: a value of 0 or 1 shows agree and deny, and a value of 2 shows
	 * cancel.
	 */
	public Map<String, Integer> buttons;
}
