/*
 * POST request that uploads a polyline of route points for an order. setParams puts orderId and
 * polyline into params, and the BaseEntry callback receives the reply.
 */
package com.ixratia.ucar.models.api.order;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 上传乘客路线点
 */
public class UploadPassengerRoutePointRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadPassengerRoutePointRequest(RequestContext context, DemoCallback<BaseEntry> callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/uploadCilentRoutePoint";
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.POST;
    }

    public void setParams(String orderId, String polyline) {
        // If PatchProxy reports isSupported, neither key is written.
        if (PatchProxy.proxy(new Object[]{orderId, polyline}, this, changeQuickRedirect, false, 8325,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        params.put("orderId", orderId);
        // polyline is stored as given; no format check or encoding happens here.
        params.put("polyline", polyline);
    }
}
