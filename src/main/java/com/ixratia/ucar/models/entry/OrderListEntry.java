/*
 * Types ArrayEntry to OrderInfoEntry rows and adds a flag plus pending and processed counts for
 * abnormal orders.
 */
package com.ixratia.ucar.models.entry;

/* 订单列表 */
public class OrderListEntry extends ArrayEntry<OrderInfoEntry> {

	private static final long serialVersionUID = -613560737722071264L;
	// 是否有异常
	public int hasAbnormalFlag;
	// 待处理异常数量
	public int pendingAbnormalCount;
	// 已处理异常数量
	public int processedAbnormalCount;
}
