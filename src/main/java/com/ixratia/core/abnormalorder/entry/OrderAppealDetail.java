/*
 * Groups an appeal's status with its three outcome records: submitted, failed and succeeded.
 * Accessors return the submitted and failed attachment lists and a newline-joined fail reason.
 * They read commitAppealInfo or failAppealInfo directly, so the matching record must be set before
 * they are called.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

/**
 * 司机申诉详情
 */
public class OrderAppealDetail extends BaseEntry {
    /**
     * 申诉状态
     */
    public int status;

    /**
     * 已申诉信息
     */
    public CommitAppealInfo commitAppealInfo;

    /**
     * 申诉失败信息
     */
    public FailAppealInfo failAppealInfo;

    /**
     * 申诉成功信息
     */
    public SuccessInfo successInfo;

    /**
     * 获取申诉提交的附件列表
     *
     * @return 申诉提交的附件列表
     */
    public List<Attachment> getCommitList() {
        return commitAppealInfo.appealAttachmentList;
    }

    /**
     * 获取申诉失败的附件列表
     *
     * @return 申诉失败的附件列表
     */
    public List<Attachment> getFailList() {
        return failAppealInfo.appealAttachmentList;
    }

    /**
     * 获取申诉失败的失败原因
     *
     * @return 按行拼接的失败原因，没有原因时为null
     */
    public String getFailContent() {
        // A null list and an empty list both give null, never an empty string.
        if (failAppealInfo.descList == null || failAppealInfo.descList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String str : failAppealInfo.descList) {
            // Every line, the last included, ends in a newline; e.g. a list of "a" and "b" gives
            // a, newline, b, newline.
            sb.append(str).append("\n");
        }
        return sb.toString();
    }
}
