/*
 * Request variant that shows no loading indicator and returns no response decryptor.
 * getPostParamString turns params into a JSON string and encrypts it with the app's encryptor
 * unless the encrypt type is none. onRequestResult converts the fastjson response into an org.json
 * JSONObject and reports success only when that conversion works.
 */
package com.ixratia.core.http;

import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DemoCallback;
import unnamed.FileLogger;
import unnamed.RequestContext;
import unnamed.ResponseDecryptor;

/**
 * 紧凑版本
 */

public abstract class BaseCompactRequest extends BaseRequest {

    public static final String TAG = "DCarTask";
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseCompactRequest(RequestContext context, DemoCallback callBack) {
        super(context, callBack);
    }

    @Override
    public ResponseDecryptor responseDecryptHandler() {
        return null;
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }

    @Override
    public void showLoading(boolean show) {
        //紧凑版不应有进度条显示
    }

    @Override
    public String getPostParamString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts empty, so an exception while building the JSON makes the method return "" with
        // nothing encrypted.
        String result = "";
        try {
            JSONObject json = new JSONObject();
            // With null params the body is just an empty JSON object, "{}".
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            result = json.toString();
            // The plaintext is logged only when the request is not encrypted afterwards.
            if (getEntryptType() == ZCConfig.Encrypt.none) {
                FileLogger.debug(TAG, "request compact param:" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result is returned as is and never passed to the encryptor.
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            if (getEntryptType() != ZCConfig.Encrypt.none) {//需要加密
                result = HostApplication.getInstance().getAppConfig().getEncryptor().encrypt(result);
            }
        }
        return result;
    }

    @Override
    public void onRequestResult(com.alibaba.fastjson.JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1016, new Class[]{com.alibaba.fastjson.JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is re-serialized and parsed again so the callback receives an org.json
        // object, not the fastjson one.
        String jsonStr = json.toJSONString();
        JSONObject contentJO = null;
        try {
            contentJO = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the callback is null the result is dropped; a parse failure leaves contentJO null and
        // is reported as false with no payload.
        if (mCallBack != null) {
            if (contentJO != null) {
                mCallBack.onResult(true, contentJO);
            } else {
                mCallBack.onResult(false, null);
            }
        }
    }

}
