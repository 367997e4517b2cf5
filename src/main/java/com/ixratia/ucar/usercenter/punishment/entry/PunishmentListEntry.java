/*
 * A typed container for the violation records parsed from one JSON array response.
 */
package com.ixratia.ucar.usercenter.punishment.entry;

import com.ixratia.ucar.models.entry.ArrayEntry;

/**
 * 
 * > 违规列表的实体
 * 
 */
public class PunishmentListEntry extends ArrayEntry<PunishmentEntry> {
	private static final long serialVersionUID = 6263236424302241977L;
}
