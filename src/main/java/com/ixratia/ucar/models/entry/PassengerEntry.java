/*
 * Holds one passenger contact with name, phone, ename, a filter letter and an SMS-notification
 * flag, all starting empty or false.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 乘系人实体
 */
public class PassengerEntry extends BaseEntry {

	/**
	 * Field initializers run before this body and already set the same values, so these
	 * assignments change nothing for a new instance.
	 */
	public PassengerEntry(){
		name = "";
		phone = "";
		ename = "";
		letter = "";
		isMessageNotify = false;
	}

	/**
	 * 乘车人名称
	 */
	public String name = "";

	/**
	 * 乘车人手机
	 */
	public String phone = "";

	public String ename = "";

	/**
	 * 名称筛选后的字母
	 */
	public String letter = "";

	/**
	 * 乘系人是否已经开启短信通知
	 */
	public boolean isMessageNotify = false;
}
