/*
 * Builds the pre-add-share-driver request with a fixed action path, dialog error tips and one
 * vehicleId parameter.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class PreAddShareDriverRequest extends BaseRequest {

    public PreAddShareDriverRequest(RequestContext mContext, DemoCallback callback) {
        super(mContext, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/newmode/driver/preAddShareDriver";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public void setParams(String vehicleId) {
        // Unlike the other request setters this returns nothing, so it cannot be chained; when
        // PatchProxy reports the call supported, vehicleId is not stored.
        if (!PatchProxy.proxy(new Object[]{vehicleId}, this, changeQuickRedirect, false, 8525, new Class[]{String.class}, Void.TYPE).isSupported) {
            super.params.put("vehicleId",vehicleId);
        }
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }

}
