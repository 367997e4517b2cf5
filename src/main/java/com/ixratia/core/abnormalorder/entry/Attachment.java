package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 附件展示信息
 */
public class Attachment extends BaseEntry {
    /**
     * 第一帧图片
     */
    public String firstFramePicUrl;
    /**
     * 网络链接
     */
    public String attachmentUrl;

}
