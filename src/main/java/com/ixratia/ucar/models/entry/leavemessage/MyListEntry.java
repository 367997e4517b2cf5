/*
 * Typed ArrayEntry list of MyInfoEntry items that adds nothing beyond its serialVersionUID.
 */
package com.ixratia.ucar.models.entry.leavemessage;

import com.ixratia.ucar.models.entry.ArrayEntry;

/** 留言信息实体列表 */
public class MyListEntry extends ArrayEntry<MyInfoEntry> {

	private static final long serialVersionUID = -613560737722071264L;

}
