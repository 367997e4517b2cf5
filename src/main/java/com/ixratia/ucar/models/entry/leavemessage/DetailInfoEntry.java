/*
 * One reply in a leave-message thread: the text, up to three image paths and the creation time.
 * Each defaults to an empty string, so none of them reads as null.
 */
package com.ixratia.ucar.models.entry.leavemessage;

import com.ixratia.core.base.BaseEntry;

/** 
 * 类功能描述 整体解决方案--留言回复详情实体类 
 */
public class DetailInfoEntry extends BaseEntry {

	private static final long serialVersionUID = -541866787621005433L;

	/** 留言回复内容 */
	public String content = "";
	/** 图片路径1 */
	public String url1 = "";
	/** 图片路径2 */
	public String url2 = "";
	/** 图片路径3 */
	public String url3 = "";
	/** 创建时间 */
	public String createTime = "";

}
