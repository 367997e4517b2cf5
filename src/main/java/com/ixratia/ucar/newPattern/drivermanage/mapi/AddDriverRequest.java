/*
 * Describes the add-share-driver call. getUrlAction gives the addShareDriver path, getErrorTipType
 * asks the base request to report errors as a dialog, and setParams puts the driver ids, vehicle
 * id and vehicle number into the inherited params.
 */
package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class AddDriverRequest extends BaseRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public AddDriverRequest(RequestContext requestContext,
			DemoCallback callback) {
		super(requestContext, callback);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/newmode/driver/addShareDriver";
	}

	@Override
	public ErrorTip getErrorTipType() {
		return ErrorTip.dialog;
	}

	/**
	 * shareDriverIds is passed as one string, not a list. Each of the three values is put under
	 * its own key exactly as given, including null.
	 */
	public void setParams(String shareDriverIds,String vehicleId,String vehicleNo) {
		if (PatchProxy.proxy(new Object[] { shareDriverIds,vehicleId,vehicleNo }, this, changeQuickRedirect, false, 8590,
				new Class[] { String.class,String.class,String.class }, Void.TYPE).isSupported) {
			return;
		}
		params.put("shareDriverIds", shareDriverIds);
		params.put("vehicleId", vehicleId);
		params.put("vehicleNo", vehicleNo);
	}
}
