/*
 * Selectable reason option with its text, a free-text field and a checked flag; a reasonType of 1
 * marks the "other" reason.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class ReasonItem extends BaseEntry {
    private static final long serialVersionUID = 3871726696741907650L;
    public int reasonType = 0; // 其他 原因 : 1 ： 0
    public String reasonText = "";
    public String reasonOther = "";
    public boolean isChecked = false; // default false

    public boolean isOtherReason() {
        return 1 == this.reasonType;
    }

}
