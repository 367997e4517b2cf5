/*
 * Pairs a bank name with its abbreviation, and the constructor starts both as empty strings.
 */
package com.ixratia.ucar.models.entry.bank;

import com.ixratia.core.base.BaseEntry;

public class SupportBankInfo extends BaseEntry {

    private static final long serialVersionUID = -4326640165400578537L;

    public String bankName;

    public String bankAbbr;

    public SupportBankInfo() {

        bankName = "";
        bankAbbr = "";
    }
}
