/*
 * Request for the accept-order check path. It is built on the shared base request from a context
 * and a callback, and overrides only the path and the loading indicator.
 */
package com.ixratia.core.common.checkabnormal.mapi;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * Mapi接口数据请求类
 */
public class CheckRequest extends BaseRequest {

    public CheckRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean isShowLoading() {
        // Returning false sends this request without the loading indicator.
        return false;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/app/driver/checkAcceptOrder";
    }
}
