/*
 * Describes the driver search call. It sends mobile, driverName and vehicleId to the searchDriver
 * path through setParams and reports errors as a dialog.
 */
package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class SearchDriverRequest extends BaseRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public SearchDriverRequest(RequestContext requestContext,
			DemoCallback callback) {
		super(requestContext, callback);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/newmode/driver/searchDriver";
	}

	@Override
	public ErrorTip getErrorTipType() {
		return ErrorTip.dialog;
	}
	

	/**
	 * All three values are put unconditionally, so null or empty ones are sent as given; no field
	 * is left out here.
	 */
	public void setParams(String mobile,String driverName,String vehicleId) {
		if (PatchProxy.proxy(new Object[] { mobile,driverName,vehicleId  }, this, changeQuickRedirect, false, 8594,
				new Class[] { String.class,String.class,String.class }, Void.TYPE).isSupported) {
			return;
		}
		params.put("mobile", mobile);
		params.put("driverName", driverName);
		params.put("vehicleId", vehicleId);
	}
}
