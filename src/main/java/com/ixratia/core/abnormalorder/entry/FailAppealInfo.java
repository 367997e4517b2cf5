/*
 * Holds a failed appeal: reason lines, attachments and a date string;
 * OrderAppealDetail.getFailContent joins descList into one text.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

/**
 * 申诉失败之后信息
 */
public class FailAppealInfo extends BaseEntry {
    public List<String> descList;

    public List<Attachment> appealAttachmentList;

    public String date;
}
