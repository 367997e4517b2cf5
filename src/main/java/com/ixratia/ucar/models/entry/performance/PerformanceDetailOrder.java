/*
 * One order line of a performance detail: the order number, the start and end points, and its
 * money figures. Every amount is a string, so any arithmetic must parse it first. Fields that are
 * never set stay null.
 */
package com.ixratia.ucar.models.entry.performance;

import com.ixratia.core.base.BaseEntry;

public class PerformanceDetailOrder extends BaseEntry {

    private static final long serialVersionUID = -5246071628094488888L;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 车预约起点
     */
    public String startPoint;
    /**
     * 车预约终点
     */
    public String endPoint;
    public String amountDetail;
    /**
     * 现金收入
     */
    public String cashMoney;
    /**
     * 车预约金额
     */
    public String orderMoney;
    /**
     * 车预约交保险
     */
    public String insurance;
    /**
     * 订单调整金额
     */
    public String orderAdjustMoney;
    /**
     * 税
     */
    public String tax;
    /**
     * 欠款
     */
    public String arrearage;

    /**
     * 总金额
     */
    public String amount;

    /**
     * 实收金额
     */
    public String realAmount;
}
