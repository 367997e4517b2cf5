/*
 * A correction reason with a display name and its matching code, both starting as "".
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 纠错原因
 *
 * 1、平朋接口，添加协议必须实现BaseEntry<br/>
 * 2、不能静态初始化，必须在构造器初始化
 */
public class Feedback extends BaseEntry {

	/**
	 * 名称
	 */
	public String name = "";
	
	/**
	 * 名称对应码
	 */
	public String code = "";

	/**
	 * Fixed serialization id for this reason type.
	 */
	private static final long serialVersionUID = 3870351751729576478L;
}
