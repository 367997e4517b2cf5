/*
 * Declares a POST request to the driver-evaluation check endpoint. All other request handling,
 * including how the callback receives the result, comes from BaseRequest.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class checkDriverEvaluationRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public checkDriverEvaluationRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/checkDriverEvaluation";
    }
}
