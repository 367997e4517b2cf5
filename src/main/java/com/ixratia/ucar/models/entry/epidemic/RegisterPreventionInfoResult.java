/*
 * Reply holding a start flag and a tip string; startFlag defaults to false and tip to null until a
 * setter or a parser fills them.
 */
package com.ixratia.ucar.models.entry.epidemic;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class RegisterPreventionInfoResult extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean startFlag;
    private String tip;

    public boolean isStartFlag() {
        return startFlag;
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
