/*
 * Request bound to the applyPreCheck action; it adds no parameters or result handling of its own
 * beyond what BaseRequest provides.
 */
package com.ixratia.ucar.activity.user.managecompany.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class ApplyPreCheckRequest extends BaseRequest {
    public ApplyPreCheckRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/changeCompany/applyPreCheck";
    }
}
