/*
 * Typed list of PeccancyItem entries, built on ArrayEntry.
 */
package com.ixratia.ucar.usercenter.violation.entry;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class PeccancyListEntry extends ArrayEntry<PeccancyItem> {
    private static final long serialVersionUID = -5515256688333905574L;
}
