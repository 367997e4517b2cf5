/*
 * Holds one payable item's id, name, time and amount, plus an isChecked flag; OwnToPayView sends
 * lists of them between activities as serializable intent extras.
 */
package com.ixratia.ucar.activity.wallet.owntopay.entry;

import com.ixratia.core.base.BaseEntry;

public class CataItem extends BaseEntry {
    public long payoutId;
    public String itemName;
    public String payoutTime;
    public double payoutAmount;
    public boolean isChecked ;

    public CataItem(long payoutId, String itemName, String payoutTime, double payoutAmount) {
        this.payoutId = payoutId;
        this.itemName = itemName;
        this.payoutTime = payoutTime;
        this.payoutAmount = payoutAmount;
    }
}
