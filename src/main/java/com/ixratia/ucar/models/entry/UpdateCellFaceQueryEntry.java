/*
 * Face-refresh check result: whether a new face comparison is needed, and the avatar URL.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class UpdateCellFaceQueryEntry extends BaseEntry {
    private static final long serialVersionUID = 6242366800982174604L;
    public boolean needFace = false; // 是否需要刷新人像比对 标志
    public String avatarUrl = ""; // 人像头像URL
}
