/*
 * POST request to the online driver check evaluation path. The class adds no parameters of its own
 * and only fixes the method and the endpoint.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class CheckDriverRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckDriverRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/onlineCheckDriverEvaluation";
    }
}
