/*
 * Holds a count of unfinished orders and an int abnormal flag.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class UnfinishOrderHintEntry extends BaseEntry {

    public int total;
    public int hasAbnormalFlag;
}
