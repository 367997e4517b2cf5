/*
 * Describes the call that fetches the share drivers of one vehicle. It uses the getShareDriverList
 * path, takes vehicleId as its only parameter through setParams, and reports errors as a dialog.
 */
package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class DriverListRequest extends BaseRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public DriverListRequest(RequestContext requestContext, DemoCallback callback) {
		super(requestContext, callback);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/newmode/driver/getShareDriverList";
	}

	/**
	 * 获取对班司机
	 * @param vehicleId
	 */
	public void setParams(String vehicleId) {
		if (PatchProxy.proxy(new Object[] { vehicleId }, this, changeQuickRedirect, false, 8591,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}

		// vehicleId is stored as given; a null or empty id is not checked here.
		params.put("vehicleId", vehicleId);
	}

	@Override
	public ErrorTip getErrorTipType() {
		return ErrorTip.dialog;
	}
}
