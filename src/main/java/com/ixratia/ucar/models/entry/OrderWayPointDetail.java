/*
 * Pairs an order id with its list of way points, reusing OrderDetail.WayPointEntry; both fields
 * start null.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class OrderWayPointDetail extends BaseEntry {

    public List<OrderDetail.WayPointEntry> wayPointEntries;
    // 变更途经点的订单Id
    public String mOrderId;
}
