package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * One row of the leave list. The status codes 1 to 5 above cover both the application and its
 * cancellation.
 */
public class ApplyLeaveInfoEntry extends BaseEntry{

    /**
     * id : 003P000841
     * type : 5
     * typeDesc : 事假
     * status : 1
     * statusDesc : 审核中
     * undoLeaveSituation : 已销假2天
     * notUndoLeaveMark : 今日未销假
     * notUploadCertificateMark : 未上传病例
     */

    public String id = "";
    // 假期类型id
    public int type = -1;
    // 假期类型名
    public String typeDesc = "";
    // 假期审核状态 1:申请待审核 2:申请已通过 3:申请被驳回 4:撤销待审核 5:已撤销
    public int status = -1;
    public String statusDesc = "";
    // 已销假情况
    public String undoLeaveSituation = "";
    // 假期时间
    public String beginEndDateDesc = "";
    // 申请时间
    public String applyTimeDesc = "";
    // 未销假标志
    public String notUndoLeaveMark = "";
    // 未上传证明附件标志
    public String notUploadCertificateMark = "";
}
