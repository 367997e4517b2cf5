/*
 * Uploads a file or byte array to a server endpoint and unpacks the server's JSON replies.
 * setParams merges the caller's params into the inherited params map, builds the URL with
 * getUploadUrl, then creates the UploadRequest and runs it at once with the listener. getUploadUrl
 * chains the base URL, getUrlAction, the cid/uid/version query, the q parameter and an optional
 * sign. The static helpers decrypt the "content" field of a reply through the app's crypto object
 * and read its "code". Most methods first call PatchProxy, and when its result isSupported they
 * return that result instead of running their own body.
 */
package com.ixratia.core.widget.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.UploadRequest;
import unnamed.LocalConfigStore;
import unnamed.RequestContext;
import unnamed.ResultCallback;

public class DriverUploadRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;
    /**
     * Null until a setParams call, and replaced by each later call, so it always refers to the
     * most recent upload.
     */
    private UploadRequest request;
    /**
     * Handed to UploadRequest.execute, so progress, result and error callbacks all reach this one
     * listener.
     */
    ResultCallback<String> listener;

    public DriverUploadRequest(Context context, ResultCallback<String> listener) {
        // The context is cast to RequestContext, so it must implement that type as well, or
        // construction throws ClassCastException.
        super((RequestContext) context);
        this.mContext = context;
        this.listener = listener;
    }


    /**
     * Swaps the encrypted "content" for its decrypted value: a JSON object or array when the text
     * begins with { or [, otherwise a plain string. For example, {"code":1,"content":"X"}, where X
     * decrypts to {"a":1}, becomes {"code":1,"content":{"a":1}}. Empty input is returned as it is.
     */
    public static String getDecodeResponse(String encodeResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encodeResponse}, null, changeQuickRedirect, true, 2657, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(encodeResponse)) {
            return encodeResponse;
        }

        // This parse sits outside the try, so input that is not JSON throws out to the caller.
        JSONObject jsonRoot = JSON.parseObject(encodeResponse);
        String encode = jsonRoot.getString("content");
        // A missing content field, or the literal text "null", returns the root re-serialized with
        // no decryption.
        if (encode == null || "null".equalsIgnoreCase(encode)) {
            return jsonRoot.toString();
        }
        String result = "";
        try {
            result = HostApplication.getInstance().getAppConfig().getCrypto().decrypt(encode);
            if (isValidJson(result)) {
                Object jsonContent = JSON.parse(result);
                jsonRoot.put("content", jsonContent);
            } else {
                jsonRoot.put("content", result);
            }
        } catch (SecurityException e) {
            e.printStackTrace();//秘钥解密失败
            jsonRoot.remove("content");
        } catch (JSONException e) {
            e.printStackTrace();
            jsonRoot.put("content", result);
        }
        return jsonRoot.toString();
    }

    /**
     * 获取响应状态码
     */
    public static int getResponseCode(String resp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resp}, null, changeQuickRedirect, true, 2658, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int code = 0;
        try {
            org.json.JSONObject respJsonObject = new org.json.JSONObject(resp);
            code = respJsonObject.optInt("code");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取已解密的文本
     */
    public static String getDecodedContent(String encodeResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encodeResponse}, null, changeQuickRedirect, true, 2659, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        try {
            JSONObject jsonRoot = JSON.parseObject(encodeResponse);
            String encode = jsonRoot.getString("content");
            result = HostApplication.getInstance().getAppConfig().getCrypto().decrypt(encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? "" : result;
    }

    /**
     * Looks only at the first character. "{abc" passes, while " {}" fails because of the leading
     * space.
     */
    public static boolean isValidJson(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2660, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            return content.startsWith("{") || content.startsWith("[");
        }
    }


    /**
     * The upload starts here, not in a separate call. The params are merged before the URL is
     * built, and the new request then replaces the field read by getRequest.
     */
    public void setParams(File files, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{files, params}, this, changeQuickRedirect, false, 2661, new Class[]{File.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.putAll(params);
        String uploadUrl = getUploadUrl();
        request = UploadRequest.create(mContext, uploadUrl, files, null);
        request.execute(listener);
    }

    /**
     * Byte-array form of the same flow as the File overload.
     */
    public void setParams(byte[] data, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{data, params}, this, changeQuickRedirect, false, 2662, new Class[]{byte[].class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.putAll(params);
        String uploadUrl = getUploadUrl();
        request = UploadRequest.create(mContext, uploadUrl, data, null);
        request.execute(listener);
    }

    @Override
    public String getUrlAction() {
        // Path that getUploadUrl places after the base URL. Subclasses override it to reach
        // another endpoint.
        return "/resource/du/ucar/base/uploadFile";
    }

    /**
     * Builds something like base + action + "?cid=7&uid=u&version=2" + "&q=<encoded params>" +
     * "&sign=<value>".
     */
    public String getUploadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2663, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ZCConfig.getBaseUrl()).append(getUrlAction()).append(getUrlParamUpload());
        String paramString = getPostParamString();
        // paramString is URL-encoded in q; the sign below is computed over the plain value.
        try {
            // URLEncoder uses form encoding, which turns spaces into "+". The replace makes "a b"
            // into "a%20b". If encoding throws, q is left out but sign is still added.
            urlBuilder.append("&q=").append(URLEncoder.encode(paramString, "utf-8").replace("+", "%20"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign parameter is added only when the encrypt type is not none.
        if (getEntryptType() != ZCConfig.Encrypt.none) {
            urlBuilder.append("&sign=").append(getPostParamEncrypt(paramString));
        }
        return urlBuilder.toString();
    }

    /**
     * 获取文件上传url必带的参数 cid、uid、version
     */
    public String getUrlParamUpload() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2664, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("?");
        StringBuilder params = new StringBuilder();
        params.append("cid=").append(ZCConfig.getAppId());
        try {
            String uuid = LocalConfigStore.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                params.append("&uid=" + URLEncoder.encode(uuid, "utf-8"));
            } else {
                params.append("&uid=");
            }
            urlBuilder.append(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlBuilder.append("&version=" + ZCConfig.getAppVersion()).toString();
    }

    /**
     * Null before any setParams call, so callers must check it before cancelling.
     */
    public UploadRequest getRequest() {
        return this.request;
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
