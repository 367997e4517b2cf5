/*
 * Typed list of reply entries; storage and behavior come entirely from ArrayEntry.
 */
package com.ixratia.ucar.models.entry.leavemessage;

import com.ixratia.ucar.models.entry.ArrayEntry;

/** 留言回复实体列表 */
public class DetailListEntry extends ArrayEntry<DetailInfoEntry> {

	private static final long serialVersionUID = -613560737722071264L;

}
