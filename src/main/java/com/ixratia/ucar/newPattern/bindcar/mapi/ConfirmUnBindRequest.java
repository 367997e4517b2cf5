/*
 * Builds the unbind-confirm request with a fixed action path and dialog error tips. Its single
 * setter supplies both identifying parameters and returns this for chaining.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class ConfirmUnBindRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmUnBindRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/newmode/driver/unbindVehicleConfirm";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }

    public ConfirmUnBindRequest setVehicleId(String vehicleId,String vehicleNo) {
        // Stores both vehicleId and vehicleNo in one call, unlike the bind confirm, which has a
        // setter for each; a supported PatchProxy result skips both.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vehicleId,vehicleNo}, this, changeQuickRedirect, false, 8524,
                new Class[]{String.class,String.class}, ConfirmUnBindRequest.class);
        if (proxyResult.isSupported) {
            return (ConfirmUnBindRequest) proxyResult.result;
        } else {
            params.put("vehicleId", vehicleId);
            params.put("vehicleNo", vehicleNo);
            return this;
        }
    }
}
