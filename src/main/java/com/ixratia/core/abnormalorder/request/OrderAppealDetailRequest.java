/*
 * Builds a request that queries the appeal recorded for one order, sending the given order id to
 * the queryAppeal action.
 */
package com.ixratia.core.abnormalorder.request;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class OrderAppealDetailRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderAppealDetailRequest(RequestContext context, String orderId, DemoCallback callback) {
        super(context, callback);
        // The id goes into the inherited params map at construction, so it is already set when the
        // caller gets the request.
        params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/queryAppeal";
    }
}
