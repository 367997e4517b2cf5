/*
 * Request for the home page driver data. It only names the endpoint path, adds no parameters and
 * keeps BaseRequest's default request method.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class DriverDataRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DriverDataRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/home/driverData";
    }
}
