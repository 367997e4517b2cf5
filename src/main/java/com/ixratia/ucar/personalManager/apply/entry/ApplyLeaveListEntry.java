package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.ucar.models.entry.ArrayEntry;

/**
 * A list of ApplyLeaveInfoEntry rows. The fixed serialVersionUID keeps already serialized
 * instances readable.
 */
public class ApplyLeaveListEntry extends ArrayEntry<ApplyLeaveInfoEntry> {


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
    private static final long serialVersionUID = -613560737722071264L;
}
