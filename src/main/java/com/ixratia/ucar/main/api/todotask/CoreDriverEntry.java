/*
 * Plain data for a core-driver invitation to-do task: content text, an invitation start and end,
 * and a deadline, all kept as strings. The task kind is reported as CORE.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * 核心司机
 *
 */

public class CoreDriverEntry extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String content;
	public String invitationStartTime;
	public String invitationEndTime;
	public String deadLine;

	@Override
	public TodoTaskType getTodoTaskType() {
		return TodoTaskType.CORE;
	}
}
