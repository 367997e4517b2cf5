/*
 * Data holder that pairs a company name with its integer id.
 */
package com.ixratia.ucar.activity.user.managecompany.entry;

import com.ixratia.core.base.BaseEntry;

public class Company extends BaseEntry {
    public String companyName;
    public int companyId;
}
