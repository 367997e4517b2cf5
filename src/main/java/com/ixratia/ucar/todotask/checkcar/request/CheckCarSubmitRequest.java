/*
 * Builds the request for the offlineCheckCommit action. A constructor without a callback is also
 * offered. setParams adds the photo URL and the vehicle id, the id as an int.
 */
package com.ixratia.ucar.todotask.checkcar.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class CheckCarSubmitRequest extends BaseRequest {
    public CheckCarSubmitRequest(RequestContext context) {
        super(context);
    }

    public CheckCarSubmitRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/offlineCheckCommit";
    }
    /**
     * Call this before sending so that the params hold both keys.
     */
    public void setParams(String photoUrl,int vehicleId) {
        params.put("photoUrl", photoUrl);
        params.put("vehicleId", vehicleId);
    }
}
