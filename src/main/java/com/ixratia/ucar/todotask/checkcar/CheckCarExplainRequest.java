/*
 * Builds the request for the offlineCheckInstruction action, which sends one vehicle's id under
 * "vehicleId".
 */
package com.ixratia.ucar.todotask.checkcar;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class CheckCarExplainRequest extends BaseRequest {

	public CheckCarExplainRequest(RequestContext context, DemoCallback callback) {
		super(context, callback);
	}

	/**
	 * Puts the id into the inherited params map as an int.
	 */
	public void setParam(int vehicleId) {
		params.put("vehicleId", vehicleId);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/vehicle/offlineCheckInstruction";
	}

}
