/*
 * Builds the bind-submit request with a fixed action path and dialog error tips; setVehicleId
 * stores the single parameter and returns this for chaining.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class SubmitBindRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SubmitBindRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/newmode/driver/bindVehicleSubmit";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }

    public SubmitBindRequest setVehicleId(String vehicleId) {
        // A supported PatchProxy result is returned in place of this, and vehicleId is then not
        // stored.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vehicleId}, this, changeQuickRedirect, false, 8526,
                new Class[]{String.class}, SubmitBindRequest.class);
        if (proxyResult.isSupported) {
            return (SubmitBindRequest) proxyResult.result;
        } else {
            this.params.put("vehicleId", vehicleId);
            return this;
        }
    }
}
