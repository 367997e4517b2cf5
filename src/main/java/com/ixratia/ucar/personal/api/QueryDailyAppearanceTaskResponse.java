/*
 * Carries a task's record number and upload status code.
 */
package com.ixratia.ucar.personal.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class QueryDailyAppearanceTaskResponse extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int UPLOAD_STATUS_NOT_UPLOADED = 1;
    private static final int UPLOAD_STATUS_UPLOADED = 2;

    public String recordNum; //编号
    public int uploadStatus; //状态：1-未上传 2-已上传

    /**
     * Only status 2 counts; 1, the default 0 and any other value give false.
     */
    public boolean isUploaded() {
        return uploadStatus == UPLOAD_STATUS_UPLOADED;
    }
}
