/*
 * Describes the call for the full history of share drivers of one vehicle, using the
 * getHisShareDriverList path with vehicleId as its only parameter. It is the one request class
 * shown that does not override getErrorTipType, so its error display is whatever BaseRequest
 * provides.
 */
package com.ixratia.ucar.newPattern.drivermanage.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class HistoryDriverRequest extends BaseRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	public HistoryDriverRequest(RequestContext requestContext,
			DemoCallback callback) {
		super(requestContext, callback);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/newmode/driver/getHisShareDriverList";
	}

	public void setParams(String vehicleId) {
		if (PatchProxy.proxy(new Object[] { vehicleId }, this, changeQuickRedirect, false, 8592,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}

		params.put("vehicleId", vehicleId);
	}
}
