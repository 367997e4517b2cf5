package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Apply审核记录
 */
public class ApplyAuditEntry extends BaseEntry {


    /**
     * auditLevel : 所长
     * operationDate : 01-06 11:28
     * auditStatusDesc : 已通过
     * auditStatus : 2
     * auditOpinion :
     */

    // 审核人
    public String auditLevel = "";
    // 操作时间
    public String operationDate = "";
    // 审核状态
    public String auditStatusDesc = "";
    // 审核结果 2:通过  3:拒绝
    public int auditStatus = -1;
    // 审核意见
    public String auditOpinion = "";
}
