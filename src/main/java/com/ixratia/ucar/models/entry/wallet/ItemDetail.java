/*
 * One named amount with a remark, used in WeekBonus itemDetails. The text fields start empty and
 * the amount starts at 0.
 */
package com.ixratia.ucar.models.entry.wallet;

import com.ixratia.core.base.BaseEntry;

public class ItemDetail extends BaseEntry {

    private static final long serialVersionUID = -5002353901546493146L;
    public String itemName = "";
    public double itemAmount;
    public String itemRemark = "";
}
