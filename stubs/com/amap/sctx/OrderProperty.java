/*
 * Stand-in for the app-facing part of the AMap trip-sharing SDK (com.amap.sctx), which shares the
 * driver's route with the passenger through the vendor server; no registry serves it. The route
 * manager plans the leg of the order state from the input (straight segments through the
 * way-points, haversine, fixed speed), draws it on the map it is given, follows the driver
 * positions and calls its callback. Nothing is sent. Only the members the app calls.
 */
package com.amap.sctx;

/** The shared order: its type (0 = real time) and id. */
public class OrderProperty {
    private final int orderType;
    private final String orderId;
    private boolean fromAMap;

    public OrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setFromAMap(boolean fromAMap) {
        this.fromAMap = fromAMap;
    }

    public boolean isFromAMap() {
        return fromAMap;
    }
}
