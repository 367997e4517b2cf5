/*
 * A track intervention prompt for an order: ids, receive time, content and an auto-close delay.
 * getDisplayMessage picks the text to show.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 高德轨迹插件<br/>
 *
 */
public class GaodeInterventionEntry extends BaseEntry {

	/**
	 * Hook object for getDisplayMessage, patch id 8392.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public String interventionId;//插件id
	public String orderId;//订单id
	public String driverId;//司机id
	public long receiveTime;
	public String content;//内容
	/**
	 * Seconds before the popup closes, stored as text.
	 */
	public String autoTime;//弹窗自动消失时长单位s


	public String getDisplayMessage() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8392,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Uses content when it is non-null and non-empty; otherwise a fixed default prompt, so the
		// result is never empty.
		return (this.content != null && !this.content.isEmpty()) ? this.content : "订单存在异常，请确认是否可继续服务？";
	}
}
