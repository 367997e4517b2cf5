/*
 * Response of the captain-transfer check: an overall result with notes, and one ResultDetail per
 * audit level. TransferFragment treats result 1 as passed.
 */
package com.ixratia.ucar.team.transfer.api;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.List;

public class TransferJudgeInfo extends BaseEntry {
    public int result;
    public String notes;
    public List<ResultDetail> resultDetail = new ArrayList<>();

    public static class ResultDetail extends BaseEntry {
        public String auditLevel;
        public int result;
        public String resultDesc;

    }
}
