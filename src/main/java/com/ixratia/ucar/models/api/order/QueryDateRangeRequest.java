/*
 * Request for the query date range, built on BaseRequest with no parameters and its default
 * method; only the URL action is set here.
 */
package com.ixratia.ucar.models.api.order;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class QueryDateRangeRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryDateRangeRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/getQueryDateRange";
    }
}
