/*
 * Builds the request for the offlineCheckPreConfirm action, which carries one vehicle id as an int
 * under "vehicleId".
 */
package com.ixratia.ucar.todotask.checkcar.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class CheckCarPreRequest extends BaseRequest {

	public CheckCarPreRequest(RequestContext context, DemoCallback callback) {
		super(context, callback);
	}

	/**
	 * Call this before sending; it puts the id into the inherited params map.
	 */
	public void setParam(int vehicleId) {
		params.put("vehicleId", vehicleId);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/vehicle/offlineCheckPreConfirm";
	}

}
