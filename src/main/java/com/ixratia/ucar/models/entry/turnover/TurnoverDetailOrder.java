/*
 * One row of the turnover detail table: order number, start and end points, and the price,
 * insurance, extra fee and turnover figures. All of these are strings that stay null until set.
 */
package com.ixratia.ucar.models.entry.turnover;

import com.ixratia.core.base.BaseEntry;

/**
 * @desc 营业额明细表项目实体信息
 */
public class TurnoverDetailOrder extends BaseEntry {

    private static final long serialVersionUID = -2183620027458388058L;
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
    /**
     * 车预约总价格
     */
    public String orderMoney;
    /**
     * 车预约交保险
     */
    public String insurance;
    /**
     * 附加费用
     */
    public String additionalFee;
    /**
     * 营业额
     */
    public String realAmount;
}
