/*
 * Describes the request for the driver level-score endpoint. Both constructors pass the request
 * context, and optionally a callback, to BaseRequest, and getUrlAction supplies the relative path
 * the request uses.
 */
package com.ixratia.ucar.rank.honorexplain.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class HonorExplainRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HonorExplainRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public HonorExplainRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getLevelScore";
    }
}
