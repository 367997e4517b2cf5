/*
 * A paged list of AlarmItem records, with all paging behaviour inherited from ArrayEntry.
 */
package com.ixratia.ucar.models.entry;

/**
 * 警告列表<br/>
 * 1、平朋接口，添加协议必须实现BaseEntry<br/>
 * 2、不能静态初始化，必须在构造器初始化
 */
public class AlarmListEntry extends ArrayEntry<AlarmItem> {

	private static final long serialVersionUID = 1969548205545583931L;
}
