/*
 * List of orders and abnormal items, kept through ArrayEntry as ItemViewTypeProvider items. It
 * adds counts of processed and pending abnormal items and a flag for showing them.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.ucar.models.entry.ArrayEntry;

import unnamed.ItemViewTypeProvider;

/**
 * <p>
 * 处理订单和异常
 * </p>
 */

public class OrderListEntry extends ArrayEntry<ItemViewTypeProvider> {

    private static final long serialVersionUID = -613560737722071264L;

    // 已处理异常数量
    public int processedAbnormalCount;
    // 待处理异常数量
    public int pendingAbnormalCount;
    // 是否有异常 0-不展示 1 - 展示
    public int hasAbnormalFlag;

}
