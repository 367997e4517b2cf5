/*
 * Result of submitting an identity change, including approval status.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class IdModifyResult extends BaseEntry{
    public int id;
    public int approvalStatus;
    public String headImgUrl;
    public String msgInfo;
    public String approvalStatusDesc;
    /**
     * A long here, while IdModifyInfo keeps the submit time as text.
     */
    public long submitTime;
    public int successChange;
}
