/*
 * Stand-in for the AMap trace SDK (com.amap.api.trace), which uploads driven tracks to the
 * vendor server; no registry serves it. The client records its settings and the order it tracks;
 * it uploads nothing. Only the members the app calls.
 */
package com.amap.api.trace.model;

/** The order a track belongs to and its state. */
public class OrderInfo {
    private String orderId;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
