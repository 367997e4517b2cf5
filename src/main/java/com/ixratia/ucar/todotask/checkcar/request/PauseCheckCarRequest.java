/*
 * Builds the request for the offlineCheckSuspend action for one vehicle, with or without a
 * callback.
 */
package com.ixratia.ucar.todotask.checkcar.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class PauseCheckCarRequest extends BaseRequest {
    public PauseCheckCarRequest(RequestContext context) {
        super(context);
    }

    public PauseCheckCarRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/offlineCheckSuspend";
    }
    /**
     * Takes the vehicle id as a String and stores it under "vehicleId" in the inherited params
     * map.
     */
    public void setParams(String vehicleId) {
        params.put("vehicleId", vehicleId);
    }
}
