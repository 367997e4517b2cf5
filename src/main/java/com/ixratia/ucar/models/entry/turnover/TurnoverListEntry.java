/*
 * Typed ArrayEntry whose elements are TurnoverEntry rows. It adds no members of its own.
 */
package com.ixratia.ucar.models.entry.turnover;

import com.ixratia.ucar.models.entry.ArrayEntry;

public class TurnoverListEntry extends ArrayEntry<TurnoverEntry> {

    private static final long serialVersionUID = 4652033469208627461L;

}
