package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * Full detail of one leave application, with its audit trail. Fields start as "" or -1, so a field
 * the response leaves out reads as empty rather than null.
 */
public class ApplyDetailInfoEntry extends BaseEntry {

    /**
     * id : 004P000050
     * auditStatus : 2
     * auditStatusDesc : 已通过
     * leaveType : 8
     * leaveTypeName : 丧假
     * beginDate : 2017-11-20 00:00:00
     * beginDateMillisecond : 1510848000000
     * endDate : 2017-11-22 00:00:00
     * scheduleId : 1
     * scheduleName : 本日上
     * takeTime : 4
     * leaveDays : 3
     * reason : 20号出发，去XXX地方
     * isAllowUndoLeave : 1
     * auditProgress : [{"auditLevel":"所长","operationDate":"01-06 11:28","auditStatusDesc":"已通过","auditStatus":2,"auditOpinion":""}]
     */

    public String id = "";
    // 申请状态 2:通过  3:拒绝
    public int auditStatus = -1;
    public String auditStatusDesc = "";

    // 假期类型
    public int leaveType = -1;
    public String leaveTypeName = "";

    public String beginDate = "";
    /**
     * The start date as epoch milliseconds, held as text like the sample value.
     */
    public String beginDateMillisecond = "";
    public String endDate = "";
    public int scheduleId = -1;
    public String scheduleName = "";
    public String takeTime = "";
    public String leaveDays = "";
    public String reason = "";
    // 是否允许撤销 1:是  0:否
    public int isAllowUndoLeave = -1;
    public String createDate = "";
    // 证明附件
    public String certificateUrlList = "";
    // 证明附件上传时的类型 0:非必填  1:必填  2:内容提示
    public int certificationPicShowType = -1;
    // 证明附件上传时的信息提示
    public String certificationPromptMsg = "";

    /**
     * Audit steps, each with its level, time and result. Starts empty, so it can be iterated
     * without a null check unless it is replaced.
     */
    public ArrayList<ApplyAuditEntry> auditProgress = new ArrayList<>();
}
