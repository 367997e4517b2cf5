/*
 * Carries a driver questionnaire to-do task: its record id, name, descriptions and start and end
 * dates as strings. Its kind is reported as DRIVERSURVEY.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class DriverSurvey extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The fixed serialization id keeps earlier serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2308389678020966751L;
	/**
	 * 问卷id
	 */
	public int recordId;
	/**
	 * 问题描述
	 */
	public String questionnaireDesc;
	public String questionnaireName;
	/**
	 * 表格描述
	 */
	public String recordDesc;
	public String startDate;
	public String endDate;

	@Override
	public TodoTaskType getTodoTaskType() {
		return TodoTaskType.DRIVERSURVEY;
	}
}
