/*
 * Holds a submitted appeal: the driver's text, its attachment list and a date string, which
 * OrderAppealDetail.getCommitList hands out as is.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

/**
 * 申诉提交之后的信息
 */
public class CommitAppealInfo extends BaseEntry {
    /**
     * 司机申诉信息
     */
    public String driverAppealInfo;

    public List<Attachment> appealAttachmentList;

    public String date;
}
