/*
 * Wraps a JavaScript-supplied request for BaseRequest: the base URL comes from ZCConfig, while the
 * URL action and parameter string come from the caller. The POST body is the parameter string,
 * encrypted when the request's encrypt type is not none. Success and failure both hide the loading
 * indicator and then report through the inherited callback.
 */
package com.ixratia.core.widget.jsbridge.jsprotocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class JsHttpRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mParamString;
    private String mUrlAction;

    public JsHttpRequest(RequestContext requestContext, DemoCallback callback, String urlAction, String paramString) {
        super(requestContext, callback);
        this.mUrlAction = urlAction;
        this.mParamString = paramString;
    }

    @Override
    public String getBaseURL() {
        // Each override first passes its call to PatchProxy.proxy. When the returned result is
        // marked isSupported, that result replaces the code below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2618, new Class[0], String.class);
        // The prefix and the API proxy host are joined directly, and no separator is added here.
        return proxy.isSupported ? (String) proxy.result : ZCConfig.getUrlPrefix() + ZCConfig.getApiProxyHost();
    }

    @Override
    public String getPostParamString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2619, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty parameter string yields an empty body and never reaches the encryptor.
        if (TextUtils.isEmpty(this.mParamString)) {
            return "";
        }
        // The app-wide encryptor from HostApplication is used for every encrypt type except none.
        // The plain string is sent only for none.
        return getEntryptType() != ZCConfig.Encrypt.none ? HostApplication.getInstance().getAppConfig().getEncryptor().encrypt(this.mParamString) : this.mParamString;
    }

    @Override
    public void onRequestResult(JSONObject result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2620, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            showLoading(false);
            this.mCallBack.onResult(true, result);
        }
    }

    @Override
    public void onRequestError(Throwable throwable) {
        if (!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2621, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            showLoading(false);
            // The callback learns of failure only as false with a null result. The throwable
            // itself is not passed on.
            this.mCallBack.onResult(false, null);
        }
    }

    @Override
    public String getUrlAction() {
        return this.mUrlAction;
    }
}
