/*
 * Builds the bind-confirm request: the action path is fixed, and errors are shown as a dialog.
 * setVehicleId and setVehicleNo each store one parameter and return this, so both can be chained
 * before the request is sent.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class ConfirmBindRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmBindRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/newmode/driver/bindVehicleConfirm";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }

    public ConfirmBindRequest setVehicleId(String vehicleId) {
        // A supported PatchProxy result is returned in place of this, and vehicleId is then not
        // stored.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vehicleId}, this, changeQuickRedirect, false, 8522,
                new Class[]{String.class}, ConfirmBindRequest.class);
        if (proxyResult.isSupported) {
            return (ConfirmBindRequest) proxyResult.result;
        } else {
            this.params.put("vehicleId", vehicleId);
            return this;
        }
    }

    public ConfirmBindRequest setVehicleNo(String vehicleNo) {
        // Same pattern as setVehicleId, storing vehicleNo under its own key.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vehicleNo}, this, changeQuickRedirect, false, 8523,
                new Class[]{String.class}, ConfirmBindRequest.class);
        if (proxyResult.isSupported) {
            return (ConfirmBindRequest) proxyResult.result;
        } else {
            this.params.put("vehicleNo", vehicleNo);
            return this;
        }
    }
}
