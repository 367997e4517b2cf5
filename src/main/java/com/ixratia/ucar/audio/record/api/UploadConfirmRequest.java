/*
 * Defines a BaseRequest for the upload-confirm action whose parsed reply is an
 * UploadConfirmResponse. setParams adds the service city id to the inherited params.
 */
package com.ixratia.ucar.audio.record.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class UploadConfirmRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadConfirmRequest(RequestContext context, DemoCallback<UploadConfirmResponse> listener) {
        super(context, listener);
    }

    @Override
    public String getUrlAction() {
        return "/resource/du/ucar/base/uploadConfirm";
    }

    /**
     * The id is boxed into the params under "serviceCityId"; a request built without this call
     * carries no city id.
     */
    public void setParams(int serviceCityId){
        if (!PatchProxy.proxy(new Object[]{new Integer(serviceCityId)}, this, changeQuickRedirect, false, 5706,
                new Class[]{int.class}, void.class).isSupported) {
            params.put("serviceCityId", serviceCityId);
        }
    }
}
