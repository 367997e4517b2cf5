/*
 * Data holder carrying one integer change-process flag.
 */
package com.ixratia.ucar.activity.user.managecompany.entry;

import com.ixratia.core.base.BaseEntry;

public class ChangeProcessFlag extends BaseEntry {
    public int changeProcessFlag;
}
