/*
 * Builds the request for the offlineCheckGoto action, with or without a callback.
 */
package com.ixratia.ucar.todotask.checkcar.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class CheckGotoRequest extends BaseRequest {
    public CheckGotoRequest(RequestContext context) {
        super(context);
    }

    public CheckGotoRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/offlineCheckGoto";
    }
    /**
     * The id here is a String, not the int the other check requests use, and it goes into params
     * unchanged.
     */
    public void setParams(String vehicleId) {
        params.put("vehicleId", vehicleId);
    }
}
