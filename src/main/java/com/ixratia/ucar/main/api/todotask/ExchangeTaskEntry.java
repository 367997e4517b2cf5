/*
 * Holds a vehicle-exchange to-do task with car id, time, tank and mileage strings plus integer
 * status, type and side codes. Its kind is reported as DELIVERY.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * 换车实体
 * 
 */

public class ExchangeTaskEntry extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String deliveryCarID;
	public String appTime;
	public String tankRes;
	public int queryStatus;
	public int deliveryCarType;
	public int deliveryCarSide;
	public String vehicleMileage;

	@Override
	public TodoTaskType getTodoTaskType() {
		return TodoTaskType.DELIVERY;
	}
}
