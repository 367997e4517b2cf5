package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Details for cancelling one leave: the type, the shift, certificate rules and two nested
 * summaries.
 */
public class DestroyLeaveDetailEntry extends BaseEntry {


    /**
     * undoLeaveSituation : 已销假2天
     * undoLeaveDate : 2017-12-04
     * leaveType : 5
     * leaveTypeName : 事假
     * scheduleName : 本日上
     * takeTime : 4
     * actualStartDate : 6天
     * reason : qw
     * certificateUrlList : []
     * certificationPicShowType : 0
     * certificationPromptMsg : 更换期持本人身份证原件和复印件，到请假申请的所在部门申请
     * actualEndObject : {"actualDate":"5天","actualDateMark":"延销","planEndDate":"6天","planEndDateMark":"延销"}
     * leaveDaysObject : {"actualDate":"5天","actualDateMark":"延销","planEndDate":"6天","planEndDateMark":"延销"}
     */

    // 已销假情况
    public String undoLeaveSituation = "";
    // 本次销假日期
    public String undoLeaveDate = "";
    // 假期类型
    public int leaveType = -1;
    public String leaveTypeName = "";
    public String scheduleName = "";
    public String takeTime = "";
    public String actualStartDate = "";
    public String reason = "";
    public String certificateUrlList = "";
    // 证明附件上传时的类型 0:非必填  1:必填  2:内容提示
    public int certificationPicShowType = -1;
    // 证明附件上传时的信息提示
    public String certificationPromptMsg = "";
    /**
     * Both summaries start null and stay null when the response omits them, so check them before
     * use.
     */
    public DestroyLeaveAuditEntry actualEndObject = null;
    public DestroyLeaveAuditEntry leaveDaysObject = null;

}
