/*
 * Result of a face verification: a similarity status (8 similar, 9 not), a reason and a video file
 * name.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class CloudFaceResult extends BaseEntry {
    /**
     * 8相似 9不相似
     */
    public int status;
    /**
     * 特别提示
     */
    public String reason;
    /**
     * 云打点视频文件名称
     */
    public String video;
}
