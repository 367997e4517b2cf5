/*
 * Order total with a business code, discount rate, original amount and fee breakdown. busiCode
 * starts at -1 and totalItem at an empty list, so an unfilled object has no items rather than
 * null.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class TotalInfo extends BaseEntry {
	public int busiCode = -1 ;                    // -1 = 未定义
	public String busiMsg = "";
	public String orderNo = "";                // 订单号
	public double discountRate;                // 折扣率
	public String originAmount;                // 原价，不带折扣
	public int cashMoney;
	public ArrayList<TotalFee> totalItem = new ArrayList<TotalFee>();  // 各费用金额明细
}
