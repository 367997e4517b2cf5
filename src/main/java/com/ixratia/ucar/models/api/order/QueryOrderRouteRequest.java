/*
 * Requests an order's route for an OrderRouteEntry callback. Before handing the raw fastjson
 * result to the base handler, it records whether content holds hasGaodePassengerSelectRoute.
 * setParams sets orderId; onRequestResult then fills the field and calls super.
 */
package com.ixratia.ucar.models.api.order;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.models.entry.order.OrderRouteEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class QueryOrderRouteRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否存在乘客在高德选择的路线
     */
    public Boolean hasGaodePassengerSelectRoute = null;

    public QueryOrderRouteRequest(RequestContext context, DemoCallback<OrderRouteEntry> callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/queryRoute";
    }

    public void setParams(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8322, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        params.put("orderId", orderId);
    }

    @Override
    public void onRequestResult(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8323,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            // Any failure while reading content, such as a null value for the key, is caught and
            // printed, so super.onRequestResult still runs.
            if (result != null && result.getJSONObject("content") != null && result.getJSONObject("content").containsKey("hasGaodePassengerSelectRoute")) {
                this.hasGaodePassengerSelectRoute = result.getJSONObject("content").getBoolean("hasGaodePassengerSelectRoute").booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the field is set, whatever the parse outcome.
        super.onRequestResult(result);
    }
}
