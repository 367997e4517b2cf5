/*
 * Binds ArrayEntry's element type to ReimburseApply, so the list can also hold
 * ReimburseApplyDetail objects.
 */
package com.ixratia.ucar.models.entry.expense;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class ReimburseListEntry extends ArrayEntry<ReimburseApply> {

	private static final long serialVersionUID = -613560737722071264L;

}
