/*
 * Face-recognition to-do task carrying an expiry string, a status-bar display time and a voice
 * description. It reports itself to ITodoTask callers as FACE.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * Description:人脸识别任务
 */
public class FaceTask extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 过期时间
	 */
	public String endDate;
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
		return TodoTaskType.FACE;
	}
}
