package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 附件上传限制信息
 */
public class AttachmentLimitEntry extends BaseEntry{

    /**
     * 图片最大个数
     */
    public int picMaxCount=3;
    /**
     * 视频最大个数
     */
    public int videoMaxCount=3;
    /**
     * 音频最大个数
     */
    public int audioMaxCount=3;
}
