/*
 * Sends a device risk query as a JSON POST whose body holds only deviceId, to a fixed base URL and
 * action with no extra headers, and reports the riskLable field to the callback. setparams must
 * run before getObservable builds the body. The response decryptor turns a riskLable string that
 * holds JSON into a nested JSON value. onRequestResult treats code 1100 as success. When
 * PatchProxy reports isSupported, its result replaces the guarded method's body.
 */
package com.ixratia.ucar.models.api.compact;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.DemoApi;
import unnamed.DemoCallback;
import unnamed.LogUtils;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import unnamed.ResponseDecryptor;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class ShumeiRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only when getUrlParamString builds the body, so it is null unless setparams was called
     * first.
     */
    private String deviceId;

    public ShumeiRequest(ApiClient apiClient, DemoCallback callBack) {
        super(apiClient, callBack);
    }

    public void setparams(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean skipCheckKeyAvalid() {
        return true;
    }

    @Override
    public boolean checkJson(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8204, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // getIntValue gives 0 for a missing code, so only an explicit 1100 counts as success; e.g.
        // code 1901 returns false.
        int code = json.getIntValue("code");
        if (code == 1100) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestResult(JSONObject json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8205, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // The loading indicator is hidden before the callback runs, on success and failure
            // alike.
            if (isShowLoading()) {
                showLoading(false);
            }
            // Both branches pass riskLable converted to the callback's type; only the success flag
            // differs, and with no callback nothing is reported.
            if (checkJson(json)) {
                if (mCallBack != null) {
                    mCallBack.onResult(true, json.getObject("riskLable", mCallBack.getType()));
                }
            } else if (mCallBack != null) {
                mCallBack.onResult(false, json.getObject("riskLable", mCallBack.getType()));
            }
        }
    }

    @Override
    public String getBaseURL() {
        return "https://api-devicerisk-bj.fengkongcloud.com";
    }

    @Override
    public String getUrlAction() {
        return "/devicerisk/v4";
    }

    @Override
    public Map<String, Object> getHeaders() {
        return null;
    }

    @Override
    public BaseRequest.ErrorTip getErrorTipType() {
        return BaseRequest.ErrorTip.none;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        Observable requestObservable;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{retrofit}, this, changeQuickRedirect, false, 8206, new Class[]{Retrofit.class}, Observable.class);
        if (proxy.isSupported) {
            requestObservable = (Observable) proxy.result;
        } else {
            // The body from getUrlParamString is built at this point and posted through
            // DemoApi.postJson to the action path.
            requestObservable = retrofit.create(DemoApi.class).postJson(getUrlAction(), getUrlParamString());
        }
        return requestObservable;
    }

    public RequestBody getUrlParamString() {
        RequestBody requestBody;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8207, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            requestBody = (RequestBody) proxy.result;
        } else {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                // org.json's put removes the key when the value is null, so a missing deviceId
                // sends an empty object.
                jsonObject.put("deviceId", deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        }
        return requestBody;
    }

    @Override
    public ResponseDecryptor responseDecryptHandler() {
        ResponseDecryptor decryptor;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8208, new Class[0], ResponseDecryptor.class);
        if (proxy.isSupported) {
            decryptor = (ResponseDecryptor) proxy.result;
        } else {
            decryptor = new ResponseDecryptor() {
                @Override
                public String decrypt(String result) throws IOException {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8209, new Class[]{String.class}, String.class);
                    if (proxy.isSupported) {
                        return (String) proxy.result;
                    }
                    String resultContent = result;
                    // Empty or null bodies are returned unchanged, without parsing.
                    if (TextUtils.isEmpty(resultContent)) {
                        return resultContent;
                    }
                    com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                    String riskLable = resultJson.getString("riskLable");
                    // A missing riskLable, or the text null in any letter case, leaves the parsed
                    // response as it was.
                    if (riskLable != null && !"null".equalsIgnoreCase(riskLable)) {
                        try {
                            LogUtils.info("decrypted content=" + riskLable);
                            // A JSON string becomes a nested value, e.g. a riskLable string
                            // holding {"a":1} is replaced by that object; other text is put back
                            // as a plain string.
                            if (ShumeiRequest.this.isJson(riskLable)) {
                                resultJson.put("riskLable", JSON.parse(riskLable));
                            } else {
                                resultJson.put("riskLable", riskLable);
                            }
                        } catch (SecurityException e) {
                            // A SecurityException is rethrown as IOException, failing this
                            // response, while a JSONException from JSON.parse keeps the original
                            // string.
                            e.printStackTrace();
                            throw new IOException();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultJson.put("riskLable", riskLable);
                        }
                    }
                    // The rewritten object is serialized back to text, which is what this decrypt
                    // call returns.
                    return JSON.toJSONString(resultJson);
                }
            };
        }
        return decryptor;
    }
}
