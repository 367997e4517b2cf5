package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Status of an address change request, with the request's address, review opinion, time and city;
 * operationStatus starts at 1, waiting for review.
 */
public class ApplyAddress extends BaseEntry {

    /**
     * 当前状态 1: 等待审核，2：审核通过，3：审核拒绝
     */
    public int operationStatus = 1;

    public String address;
    /**
     * 审核意见
     */
    public String auditOpinion;

    /**
     * 申请时间
     */
    public String applyTime;
    /**
     * 城市名
     */
    public String cityName;
}
