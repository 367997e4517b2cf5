/*
 * A chosen time range: a display string, the string sent to the interface and a type code from 0
 * to 4.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/***
 * 时间设置
 *
 */
public class DensitityTimeEntry extends BaseEntry {

	/**
	 * Hook object used by toString, patch id 8389.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 计算字段
	 */
	public String displayTime;
	/**
	 * 传入接口字段
	 */
	public String paraTime;
	/**
	 * 类型 0-全部时段 1-7时-12时 2-12时-17时 3-17时-次日凌晨 4-任意设置
	 */
	public int paraType;

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// When the hook's result is supported, its text is returned and the default below is
		// skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8389,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// paraType is not included; only the two time strings are printed.
		return "DensitityTimeEntry [displayTime=" + displayTime + ", paraTime=" + paraTime + "]";
	}

}
