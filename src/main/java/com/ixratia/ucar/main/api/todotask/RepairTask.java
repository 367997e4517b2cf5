/*
 * Describes an on-site maintenance to-do task: ids, pickup type, depot and parking addresses,
 * planned time, status codes and a cancel flag. Its kind is reported as REPAIR.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * Description: 上门维保任务
 */
public class RepairTask extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 9026550552665799351L;


	public long id;

	public long driverId;
	/**
	 * 取件类型
	 */
	public int takeType;


	/**
	 * Address fields and voiceDesc default to the empty string rather than null when they are
	 * never assigned.
	 */
	public String depotAdd = "";
	public String depotAddDet = "";
	public String parkAdd = "";
	public String parkAddDet = "";
	public String planTime;
	/**
	 * 是否被取消
	 */
	public boolean isCanceled = false;

	public int status;
	public int taskType;
	public int displayTime;
	public String voiceDesc = "";

	@Override
	public TodoTaskType getTodoTaskType() {
		return TodoTaskType.REPAIR;
	}
}
