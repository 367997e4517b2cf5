/*
 * To-do entry with no fields that always reports its kind as DEFAULT. It can be built with the
 * public no-argument constructor.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * 未知实体
 *
 */

public class UnknownEntry extends BaseEntry implements ITodoTask {
    public static ChangeQuickRedirect changeQuickRedirect;

	 public UnknownEntry(){}

    @Override
    public TodoTaskType getTodoTaskType() {return TodoTaskType.DEFAULT;}
}
