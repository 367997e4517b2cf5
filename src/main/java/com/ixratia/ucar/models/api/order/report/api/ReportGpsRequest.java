/*
 * Builds the request that reports a GPS error for an order: setParams puts the order id, order
 * number, screenshot URL and free-text note into the inherited params, and getUrlAction names the
 * resource path they go to.
 */
package com.ixratia.ucar.models.api.order.report.api;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class ReportGpsRequest extends BaseRequest {

    public ReportGpsRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    public void setParams(String orderId, String orderNo, String screenshotUrl, String otherContent) {
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        params.put("screenshotUrl", screenshotUrl);
        params.put("otherContent", otherContent);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/reportGpsError";
    }
}
