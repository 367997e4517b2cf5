/*
 * Holds one violation's detail fields for binding. Strings default to empty, breakRuleStatus and
 * contentType to 0, and isShowAudit to false until set.
 */
package com.ixratia.ucar.usercenter.violation.entry;

import com.ixratia.core.base.BaseEntry;

public class DetailItem extends BaseEntry {
    public String breakRuleAuditId = "";
    public String breakRuleNo = "";
    public int breakRuleStatus = 0;
    public String breakRuleStatusDesc = "";
    public int contentType;
    public boolean isShowAudit = false;
    public String licenseNum = "";
    public String city = "";
    public String name = "";
    public String penalty = "";
    public String penaltyPoint = "";
    public String place = "";
    public String showContent = "";
    public String time = "";
}
