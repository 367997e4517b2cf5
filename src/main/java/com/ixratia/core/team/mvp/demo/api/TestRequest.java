/*
 * Request type that passes its context and callback straight to BaseRequest and reports null as
 * its URL action.
 */
package com.ixratia.core.team.mvp.demo.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TestRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TestRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override
    public String getUrlAction() {
        return null;
    }
}
