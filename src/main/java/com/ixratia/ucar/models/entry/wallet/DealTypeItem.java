/*
 * A deal type that pairs an item label with a numeric type, starting as empty text and -1.
 */
package com.ixratia.ucar.models.entry.wallet;

import com.ixratia.core.base.BaseEntry;

public class DealTypeItem extends BaseEntry {

    public String item = "";
    public int type = -1;
}
