/*
 * POST request that fetches the driver evaluation score from a fixed path. The class sets no
 * parameters of its own.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class DriverEvaluationScoreRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DriverEvaluationScoreRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getDriverEvaluationScore";
    }
}
