/*
 * Summary of one submitted leave message: its handler, time and content. Empty text, agent number
 * -1 and message id 0 mark values that were never filled.
 */
package com.ixratia.ucar.models.entry.leavemessage;

import com.ixratia.core.base.BaseEntry;

/**
 * 留言信息 
 */
public class MyInfoEntry extends BaseEntry {

	private static final long serialVersionUID = 3114148709000905351L;

	/** 是否有经销商回复;0：无回复，1：有回复 */
	public String status;
	/** 留言处理人姓名 */
	public String assigneeName = "";
	/** 留言处理人工号 */
	public int agentNumber = -1;
	/** 留言时间 */
	public String createTime = "";
	/** 留言内容 */
	public String content = "";
	/** 留言ID */
	public long leaveMessageId = 0;

}
