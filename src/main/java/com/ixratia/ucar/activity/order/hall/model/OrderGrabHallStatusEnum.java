/*
 * Grab states for an order in the hall list, each paired with the int code that getValue returns.
 */
package com.ixratia.ucar.activity.order.hall.model;

public enum OrderGrabHallStatusEnum {

    // 订单的抢单状态
    DEFAULT(0),
    SUCCESS(1),     //  抢单成功
    FAIL(2),        //  抢单失败
    GRAB_ING(3),    //  抢单中
    DISABLE(4);     //  置灰

    private int value;

    OrderGrabHallStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
