/*
 * Summary of one violation: id, numeric status and its description, name, place, penalty, points
 * and a long timestamp.
 */
package com.ixratia.ucar.usercenter.violation.entry;

import com.ixratia.core.base.BaseEntry;

public class PeccancyItem extends BaseEntry {
    private static final long serialVersionUID = 7024135390641674938L;
    public String breakRuleId = "";
    public int breakRuleStatus;
    public String breakRuleStatusDesc = "";
    public String name = "";
    public String penalty = "";
    public String penaltyPoint = "";
    public String place = "";
    public long timestamp;
}
