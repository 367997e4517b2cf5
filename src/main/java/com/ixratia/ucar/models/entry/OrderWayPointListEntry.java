/*
 * Pairs one order id with a single OrderDetail.WayPointEntry; both fields start null.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 途经点 位置
 * */

public class OrderWayPointListEntry extends BaseEntry {

    public String orderId;
    public OrderDetail.WayPointEntry wayPointEntry;
}
