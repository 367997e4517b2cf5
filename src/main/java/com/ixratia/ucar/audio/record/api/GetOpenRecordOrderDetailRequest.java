/*
 * Defines a BaseRequest for the open-record order detail action, whose result goes to a
 * DemoCallback of OrderDetail. The constructor adds the current map type as "mapFlag" to the
 * request parameters.
 */
package com.ixratia.ucar.audio.record.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.MapTypeConfig;
import unnamed.RequestContext;

public class GetOpenRecordOrderDetailRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetOpenRecordOrderDetailRequest(RequestContext context, DemoCallback<OrderDetail> listener){
        super(context, listener);
        // Added at construction, so the value reflects MapTypeConfig when the request is built,
        // not when it is sent.
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
    }

    @Override
    public String getUrlAction() {
        // Relative action path; BaseRequest supplies everything else about the call.
        return "/resource/dm/ucar/record/getOpenRecordOrderDetail";
    }
}
