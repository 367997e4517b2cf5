/*
 * Base class for the tired-driving network requests, linking the BaseRequest lifecycle hooks to
 * the loading indicator and the inherited mCallBack. On start it shows loading if that is enabled.
 * On a result it hides loading, logs the raw JSON in debug builds and reports success with the
 * JSON. On an error it shows a generic server error, reports failure with null and then hides
 * loading. send() dispatches the request only while it has not been destroyed.
 */
package com.ixratia.ucar.tireddrive.core;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FileLogger;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;

public abstract class FromBaseRequest<RESPONSE_T> extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FromBaseRequest(RequestContext ctx) {
        super(ctx);
    }

    @Override
    public void onRequestStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10537, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isShowLoading()) {
            showLoading(true);
        }
    }

    @Override
    public void onRequestResult(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 10538, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if(isShowLoading()) {
            showLoading(false);
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarTask", "response (with urlAction : " + getUrlAction() + "): " + jSONObject.toString());
        }
        if (mCallBack != null) {
            mCallBack.onResult(true, jSONObject);
        }
    }

    @Override
    public void onRequestError(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 10539, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // The code is fixed at -1 and the message is a string resource read from the application
        // instance, so the Throwable does not change what is shown.
        showServerError(-1, HostApplication.getInstance().getString(2131690606));
        if (mCallBack != null) {
            mCallBack.onResult(false, null);
        }
        if(isShowLoading()) {
            showLoading(false);
        }
    }

    public void send() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10540, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // After destruction the call is dropped without any callback, loading change or error.
        if (!isDestoryed) {
            RequestDispatcher.sendRequest(this);
        }
    }
}
