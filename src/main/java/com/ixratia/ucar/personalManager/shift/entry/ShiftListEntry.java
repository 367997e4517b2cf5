/*
 * Array entry whose items are ShiftInfoEntry change-request records; it adds no fields of its own.
 */
package com.ixratia.ucar.personalManager.shift.entry;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class ShiftListEntry extends ArrayEntry<ShiftInfoEntry> {
	private static final long serialVersionUID = -613560737722071264L;
}
