/*
 * Request for an IM token, built from a RequestContext and a callback. It adds no parameters of
 * its own, keeps BaseRequest's default method and overrides the error tip type to ErrorTip.none.
 */
package com.ixratia.ucar.models.api.im;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 刷新IM TOKEN请求
 */
public class ImRefreshTokenRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImRefreshTokenRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/getIMToken";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.none;
    }
}
