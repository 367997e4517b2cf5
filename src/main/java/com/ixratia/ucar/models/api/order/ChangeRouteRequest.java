/*
 * POST request that asks the server to change an order's route. setParams writes orderId and
 * routeId into the inherited params map, and calling it again overwrites both keys.
 */
package com.ixratia.ucar.models.api.order;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 更换订单路线请求
 */
public class ChangeRouteRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChangeRouteRequest(RequestContext context, DemoCallback<BaseEntry> callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/changeRoute";
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.POST;
    }

    public void setParams(String orderId, String routeId) {
        // When the PatchProxy call reports isSupported, the method returns without touching
        // params.
        if (PatchProxy.proxy(new Object[]{orderId, routeId}, this, changeQuickRedirect, false, 8279,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        params.put("orderId", orderId);
        params.put("routeId", routeId);
    }
}
