/*
 * Builds the unbind-submit request with a fixed action path and dialog error tips. Its setter
 * stores the vehicle id together with a flag named ifEndShareCar, and returns this for chaining.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class SubmitUnBindRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SubmitUnBindRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/newmode/driver/unbindVehicleSubmit";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }

    public SubmitUnBindRequest setVehicleId(String vehicleId, int ifEndShareCar) {
        // ifEndShareCar is boxed as an Integer for the proxy arguments and, when the call is not
        // redirected, stored as an int next to vehicleId.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vehicleId,new Integer(ifEndShareCar)}, this, changeQuickRedirect, false, 8527,
                new Class[]{String.class,int.class}, SubmitUnBindRequest.class);
        if (proxyResult.isSupported) {
            return (SubmitUnBindRequest) proxyResult.result;
        } else {
            this.params.put("vehicleId", vehicleId);
            this.params.put("ifEndShareCar", ifEndShareCar);
            return this;
        }
    }

}
