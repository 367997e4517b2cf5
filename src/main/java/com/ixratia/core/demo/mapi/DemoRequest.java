/*
 * Request that hands its context and callback to BaseRequest, returns null from getUrlAction and
 * overrides nothing else.
 */
package com.ixratia.core.demo.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class DemoRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DemoRequest(RequestContext context, DemoCallback callBack) {
        super(context, callBack);
    }

    @Override
    public String getUrlAction() {
        return null;
    }
}
