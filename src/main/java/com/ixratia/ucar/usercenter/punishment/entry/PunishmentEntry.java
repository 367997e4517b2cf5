/*
 * Holds one violation record as plain public string fields, each defaulting to an empty string so
 * that an unset value shows as blank text instead of null.
 */
package com.ixratia.ucar.usercenter.punishment.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 违规数据结构
 * 
 */
public class PunishmentEntry extends BaseEntry {
	private static final long serialVersionUID = 2319154710598740408L;

	public String punishId=""; // 违规ID

	public String punishTypeMsg="";//违规类型
	
	public String punishReason="";//违规原因

	public String punishTime="";//违规时间

	public String punishMoneny="";//罚款金额

	public String opPerson="";
	
	public String trainType="";

	public String pubishStatusMsg="";//处罚状态
}
