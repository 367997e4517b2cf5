/*
 * Request for the online video check endpoint; it sets no parameters of its own and only supplies
 * its relative URL path.
 */
package com.ixratia.ucar.activity.carcheck;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class OnlineVideoCheckRequest extends BaseRequest {

    public OnlineVideoCheckRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/onlineVideoCheck";
    }
}
