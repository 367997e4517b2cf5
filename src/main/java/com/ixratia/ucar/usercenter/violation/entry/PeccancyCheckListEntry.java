/*
 * Typed list of PeccancyCheckItem entries, built on ArrayEntry.
 */
package com.ixratia.ucar.usercenter.violation.entry;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class PeccancyCheckListEntry extends ArrayEntry<PeccancyCheckItem> {
    private static final long serialVersionUID = -1813020125631145913L;
}
