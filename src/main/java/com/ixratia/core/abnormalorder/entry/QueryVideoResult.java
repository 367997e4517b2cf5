/*
 * Holds a video query result, a status code plus videoUrl and videoFid strings; success() is true
 * only for status 1.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

public class QueryVideoResult extends BaseEntry {
    /**
     * 1:成功
     */
    public int resultStatus;

    public String videoUrl;

    public String videoFid;

    public boolean success() {
        return resultStatus == 1;
    }
}
