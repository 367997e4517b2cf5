package com.ixratia.ucar.models.entry.complaint;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * 申述进度实体类
 */
public class AppealItemEntry extends BaseEntry {
    /**
     * 申述时间
     */
    public String appealTime = "";

    /**
     * 申述状态
     */
    public int appealStatus;

    /**
     * 申述状态描述
     */
    public String appealStatusDesc = "";

    /**
     * 申述理由
     */
    public String appealReason = "";

    /**
     * 附件
     */
    public ArrayList<String> imageUrl;

    /**
     * 音频
     */
    public ArrayList<String> audioUrl;
}
