/*
 * Binds ArrayEntry's element type to FormInfoEntry.
 */
package com.ixratia.ucar.models.entry.expense;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class FormListEntry extends ArrayEntry<FormInfoEntry> {
	private static final long serialVersionUID = -613560737722071264L;

}
