/*
 * Describes the call that removes one share driver from a vehicle. It uses the removeShareDriver
 * path, takes shareDriverId and vehicleId through setParams, and reports errors as a dialog.
 */
package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class RemoveDriverRequest extends BaseRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public RemoveDriverRequest(RequestContext requestContext,
			DemoCallback callback) {
		super(requestContext, callback);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/newmode/driver/removeShareDriver";
	}

	@Override
	public ErrorTip getErrorTipType() {
		return ErrorTip.dialog;
	}
	

	/**
	 * shareDriverId names a single driver, unlike the plural shareDriverIds key in
	 * AddDriverRequest. Both values are put exactly as given.
	 */
	public void setParams(String shareDriverId,String vehicleId) {
		if (PatchProxy.proxy(new Object[] { shareDriverId,vehicleId }, this, changeQuickRedirect, false, 8593,
				new Class[] { String.class,String.class }, Void.TYPE).isSupported) {
			return;
		}
		params.put("shareDriverId", shareDriverId);
		params.put("vehicleId", vehicleId);
	}
}
