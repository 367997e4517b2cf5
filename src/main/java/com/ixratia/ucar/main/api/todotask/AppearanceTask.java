/*
 * Carries the fields of an appearance-check to-do task and reports its kind as APPEARANCE, so code
 * holding only an ITodoTask can tell which task it is.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * Description: 外观检查任务
 */
public class AppearanceTask extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 往期记录编号
	 */
	public String recordNum;
	/**
	 * 有效期
	 */
	public String expiredTime;
	/**
	 * 状态栏时间显示
	 */
	public int displayTime;
	/**
	 * 语音描述
	 */
	public String voiceDesc;
	@Override
	public TodoTaskType getTodoTaskType() {
		return TodoTaskType.APPEARANCE;
	}
}
