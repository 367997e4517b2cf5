/*
 * Request for an order's bidding result, sent to the queryBiddingResult URL action with
 * BaseRequest's default method. The callback is typed to BiddingResultEntry, and setParams
 * supplies the only parameter, orderId.
 */
package com.ixratia.ucar.models.api.order;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.models.entry.order.BiddingResultEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 查询竞价结果
 */
public class QueryBiddingResultRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryBiddingResultRequest(RequestContext context, DemoCallback<BiddingResultEntry> callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/queryBiddingResult";
    }

    public void setParams(String orderId) {
        // If PatchProxy reports isSupported, params is left unchanged.
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8319, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // A repeated call replaces the earlier orderId.
        params.put("orderId", orderId);
    }
}
