/*
 * Defines the request for the fixed getLevelStar endpoint path; both constructors pass their
 * context, and optionally a callback, straight to BaseRequest, which does the rest of the request
 * handling.
 */
package com.ixratia.ucar.rank.servicestar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class ServiceStarRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 不要私自改构造方法
    public ServiceStarRequest(RequestContext context, DemoCallback listener) {
        super(context, listener);
    }

    public ServiceStarRequest(RequestContext context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getLevelStar";
    }
}
