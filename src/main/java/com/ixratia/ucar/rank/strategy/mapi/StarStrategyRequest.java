/*
 * Request whose action path names the driver level rise-star endpoint. Both constructors pass the
 * context, and optionally a callback, straight to BaseRequest.
 */
package com.ixratia.ucar.rank.strategy.mapi;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class StarStrategyRequest extends BaseRequest {
    public StarStrategyRequest(RequestContext context) {
        super(context);
    }

    public StarStrategyRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getLevelRiseStar";
    }
}
