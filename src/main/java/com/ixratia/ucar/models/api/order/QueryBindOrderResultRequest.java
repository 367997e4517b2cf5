/*
 * Request for the result of binding an order, sent to the queryBindOrderResult URL action with
 * BaseRequest's default method. Replies go to a BindOrderResultEntry callback, and orderId set
 * through setParams is its single parameter.
 */
package com.ixratia.ucar.models.api.order;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.models.entry.order.BindOrderResultEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 查询绑定订单结果
 */
public class QueryBindOrderResultRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryBindOrderResultRequest(RequestContext context, DemoCallback<BindOrderResultEntry> callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/queryBindOrderResult";
    }

    public void setParams(String orderId) {
        // When PatchProxy reports isSupported, no orderId is stored.
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8321, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Calling again overwrites the stored orderId.
        params.put("orderId", orderId);
    }
}
