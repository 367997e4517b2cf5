/*
 * Holds a team's entry applications, one ApplyInfo per applicant with identity, vehicle, reason
 * and a numeric status.
 */
package com.ixratia.ucar.team.apply.api;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.List;

public class ApplyListInfo extends BaseEntry {
    /**
     * Starts as an empty list, so code that iterates it sees no entries rather than null when
     * nothing is filled in.
     */
    public List<ApplyInfo> entryApplyList = new ArrayList<>();

    public static class ApplyInfo extends BaseEntry {
        public String applyId;
        public String applyReason;
        public int applyStatus;
        public String driverId;
        public String driverName;
        public String headPicUrl;
        public String vehicleNo;
    }
}
