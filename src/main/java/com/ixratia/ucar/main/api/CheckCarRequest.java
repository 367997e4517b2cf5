/*
 * Request for the offline vehicle check task. setParam puts the given int into params as
 * vehicleId, and getUrlAction returns a fixed path. The request method is not overridden, so
 * BaseRequest's default applies.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class CheckCarRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckCarRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    public void setParam(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this,
                changeQuickRedirect, false, 7410, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Whatever the parameter's name, its value is sent under the key vehicleId.
        params.put("vehicleId", type);
    }
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/offlineCheckTask";
    }
}
