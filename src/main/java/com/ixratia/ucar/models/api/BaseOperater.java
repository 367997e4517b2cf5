/*
 * Builds, sends and interprets one server API call. A subclass supplies the URL action and
 * parameters. Execute then sends either a JSON request through RequestDispatcher or a single-file
 * upload through Uploader. The raw reply passes through decodeResponse, then handleResponse, then
 * checkResult, before handleData or handleArrayData sees the decoded content. The request URL
 * carries cid, uid and version, plus the params as JSON in q (encrypted unless the encryption type
 * is none) and a sign over the same fields. The callback and context fields are shared by every
 * call on an instance, and cancel clears both, so replies that arrive later reach no callback.
 */
package com.ixratia.ucar.models.api;

import a.ApiCrypto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.NetworkUtils;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.compact.BaseOperaterRequest;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.ApiClient;
import unnamed.RequestFactory;
import unnamed.ResultCallback;
import unnamed.Uploader;
import unnamed.ImageLoadCallback;
import unnamed.DialogCallback;
import unnamed.LogHelper;
import unnamed.RequestDispatcher;
import unnamed.DemoCallback;
import unnamed.DynamicKeyManager;
import unnamed.AppStatusMonitor;
import unnamed.LocalConfigStore;
import unnamed.HttpLogUtils;
import unnamed.VersionUpdateOperater;

import unnamed.Md5Util;

/**
 * Subclasses must implement getUrlAction, handleData and handleArrayData. The other public methods
 * are hooks that change how the request is built, how errors are shown, or how the reply is
 * checked.
 */
public abstract class BaseOperater {

    /**
     * Weak, so the operater does not keep an Activity alive. get() returns null after collection
     * or after cancel, and the loading, toast and Activity checks below depend on that.
     */
    protected WeakReference<Context> context;

    /**
     * Serialized to JSON for the q parameter and for getSignedParams. prepareParams runs on it
     * again each time getRequestUrl is called, including the error-logging calls, so overrides
     * should give the same result when repeated.
     */
    public HashMap<String, Object> params;

    public static float defaultScale = 1.0f;

    protected String busiCode;

    /**
     * Set by checkResult: -1 when the reply has no code, and only 1 counts as success.
     */
    protected int code;

    protected String status;

    protected String msg;

    /**
     * Holds the raw reply first. handleResponse then replaces it with the envelope whose content
     * was decoded, so after success getResponseJson returns the decoded form.
     */
    protected String responseJson;

    protected boolean showLoading;

    /**
     * The callback passed to the latest execute or loadImage call; starting another call on the
     * same instance replaces it.
     */
    protected Callback callback;

    public BaseOperater(Context context) {
        this.context = new WeakReference<>(context);
        this.showLoading = true;
        params = new HashMap<>(16);
    }

    public int getCode() {
        return code;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public abstract String getUrlAction();

    /**
     * Consulted only in debug builds by decodeResponse. A non-empty value is used instead of the
     * decrypted reply content.
     */
    public String getLocalContent() {
        return "";
    }

    public enum ErrorTip {
        NONE, TOAST, DIALOG
    }

    /**
     * DIALOG only changes showErrorMessage, while showToastError shows a toast for both TOAST and
     * DIALOG. NONE hides both.
     */
    public ErrorTip getErrorTip() {
        return ErrorTip.TOAST;
    }

    /**
     * Decides whether q is encrypted, whether sign is appended, and whether reply content is
     * decrypted.
     */
    public ZCConfig.Encrypt getEntryptType() {
        return ZCConfig.getEncrypt();
    }

    /**
     * Returning false skips checkResult entirely, so code and msg keep their old values and every
     * parsable reply is reported as success.
     */
    public boolean isCheckJson() {
        return true;
    }

    public Context getContext() {
        return context.get();
    }

    public String getUrl() {
        return getUrlAction();
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void prepareParams(HashMap<String, Object> params) {
    }

    /**
     * Only the first file the iterator yields is uploaded. HashSet has no defined order, so with
     * several files which one is sent is unspecified.
     */
    public void collectUploadFiles(HashSet<File> files) {
    }

    /**
     * Produces base URL + action + query + "&q=" + encoded params + "&sign=" + signature. For
     * example, action "a" gives "<base>a?cid=..&uid=..&version=..&q=..&sign=..". The sign part is
     * omitted when encryption is none.
     */
    public String getRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ZCConfig.getBaseUrl())
                .append(getUrlAction())
                .append(getQueryParams());

        prepareParams(params);

        // Read after prepareParams, so values added by the hook are part of both q and sign.
        String param = getPostParamString();
        try {
            // URLEncoder encodes spaces as "+". A literal "+" is already encoded as %2B, so this
            // replace only turns encoded spaces into %20.
            builder.append("&q=").append(URLEncoder.encode(param, "utf-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (getEntryptType() != ZCConfig.Encrypt.none) {
            // Signed over the unencoded param string (encrypted if encryption is on), not over the
            // URL-encoded form placed in the URL.
            String encrypt = getPostParamEncrypt(param);
            builder.append("&sign=").append(encrypt);
        }

        return builder.toString();
    }

    /**
     * Yields "?cid=<cid>&uid=<encoded uuid>&version=<app version>". The uid key is present even
     * with an empty value, unlike the sign string, which leaves uid out when it is empty.
     */
    public String getQueryParams() {
        StringBuilder query = new StringBuilder();
        query.append("?");

        StringBuilder cidBuilder = new StringBuilder();
        cidBuilder.append("cid=" + getCid());

        try {
            String uid = LocalConfigStore.getUuid();
            if (!TextUtils.isEmpty(uid)) {
                String encodeUid = URLEncoder.encode(uid, "utf-8");
                cidBuilder.append("&uid=" + encodeUid);
            } else {
                cidBuilder.append("&uid=");
            }
            query.append(cidBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        query.append("&version=" + ZCConfig.getAppVersion());

        return query.toString();
    }

    /**
     * An empty or null map still serializes to "{}", which is encrypted when encryption is on. The
     * empty-string branch is taken only when building the JSON threw.
     */
    public String getPostParamString() {
        String param = "";

        try {
            JSONObject jo = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    jo.put(entry.getKey(), entry.getValue());
                }
            }
            param = jo.toString();
            HttpLogUtils.info("OkHttp", "request operate param : " + param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(param)) param = "";
        else {
            if (getEntryptType() != ZCConfig.Encrypt.none) {
                param = ApiCrypto.encryptParams(param);
            }
        }
        return param;
    }

    /**
     * Affects only the sign string; the query built by getQueryParams always carries a uid key.
     */
    public boolean shouldAttachUid() {
        return true;
    }

    /**
     * Signs "cid=<cid>;q=<param>;uid=<encoded uuid>;version=<version>". The q and uid parts are
     * dropped when empty, so with no uuid the input is "cid=<cid>;q=<param>;version=<version>".
     */
    public String getPostParamEncrypt(String param) {
        String key = "";

        StringBuilder builder = new StringBuilder();
        builder.append("cid=").append(getCid());
        if (!TextUtils.isEmpty(param)) builder.append(";q=").append(param);

        if (!TextUtils.isEmpty(LocalConfigStore.getUuid()) && shouldAttachUid()) {
            try {
                builder.append(";uid=").append(URLEncoder.encode(LocalConfigStore.getUuid(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        builder.append(";version=").append(ZCConfig.getAppVersion());

        key = builder.toString();

        return ApiCrypto.signRequest(key);
    }

    /**
     * Used by both the query and the sign, so an override changes them together.
     */
    public String getCid() {
        return ZCConfig.getAppId();
    }

    /**
     * Returns the MD5 hex of the params JSON followed by filter. For params {"a":1} and filter
     * "k", the hashed text is {"a":1}k. It returns "" if serialization or hashing throws.
     */
    public String getSignedParams(final String filter) {
        String result = "";
        try {
            JSONObject jo = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    jo.put(entry.getKey(), entry.getValue());
                }
            }
            result = jo.toString();
            if (!TextUtils.isEmpty(filter))
                result += filter;
            result = Md5Util.md5Hex(result.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getToken() {
        return "";
    }

    ;

    public String getAuthToken() {
        return getToken();
    }

    ;

    /**
     * After this, getContext returns null, so showLoading does nothing, and replies are handled
     * with a null callback. The loadImage listener calls its own captured callback, so cancel does
     * not stop it.
     */
    public void cancel() {

        context.clear();

        callback = null;
    }

    public boolean execute(final DataCallback callback) {
        return executeRequest(callback, false);
    }

    /**
     * The result only says whether the request was started; the outcome always arrives through the
     * callback. With no network it hides loading, shows a toast, reports onComplete(false, null)
     * and returns false.
     */
    public boolean executeRequest(final DataCallback callback, boolean uploadFile) {
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable()) {
            showLoading(false);
            showToastResId(2131690135);
            if (this.callback != null) {
                this.callback.onComplete(false, null);
            }
            return false;
        }

        // 显示正在加载对话框
        showLoading(true);

        if (!uploadFile) {

            prepareParams(params);

            // Uses the context as the ApiClient when it implements that interface, otherwise the
            // application instance.
            ApiClient apiClient = (context.get() instanceof ApiClient ? (ApiClient) context.get() : DriverApp.getInstance2());
            BaseOperaterRequest request = new BaseOperaterRequest(
                    apiClient,
                    new DemoCallback<JSONObject>() {

                        @Override
                        public void onResult(boolean success, JSONObject data) {
                            // A reply for a finishing Activity is dropped. No callback is made and
                            // the loading indicator is not hidden.
                            if (getContext() instanceof Activity) {
                                Activity activity = (Activity) getContext();
                                if (activity.isFinishing()) {
                                    return;
                                }
                            }
                            if (success) {
                                responseJson = data.toString();
                                handleResponse(responseJson, decodeResponse(responseJson), BaseOperater.this.callback);
                            } else {
                                showLoading(false);
                                if (ZCConfig.debug) {
                                    showToastResId(2131690326);
                                } else {
                                    showToastResId(2131690606);
                                }
                                if (BaseOperater.this.callback != null) {
                                    BaseOperater.this.callback.onComplete(false, "request error");
                                }
                            }
                        }
                    }, this) {

                // Ties the operater to the request's lifetime: destroying the request cancels this
                // operater.
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    BaseOperater.this.cancel();
                }
            };
            RequestDispatcher.sendRequest(request);
        } else {
            // The upload path sends everything in the URL query, so it calls getRequestUrl, which
            // also runs prepareParams.
            String url = getRequestUrl();

            HashSet<File> files = new HashSet<>();
            collectUploadFiles(files);
            Iterator<File> iterator = files.iterator();
            // Returns false after a toast; the callback is not invoked on this path.
            if (!iterator.hasNext()) {
                showLoading(false);
                android.widget.Toast.makeText(context.get(), "上传文件为空", android.widget.Toast.LENGTH_SHORT).show();
                return false;
            }
            File file = iterator.next();
            // HashSet permits a null element, so a hook that adds null reaches this branch.
            if (file == null) {
                showLoading(false);
                android.widget.Toast.makeText(context.get(), "上传文件为空", android.widget.Toast.LENGTH_SHORT).show();
                if (this.callback != null) {
                    this.callback.onComplete(false, null);
                }
                return false;
            }

            Uploader.UploadBuilder builder = new Uploader.UploadBuilder(context.get());
            builder.setUrl(url)
                    .setRetry(1, 1000L, 1000L)
                    .setTimeouts(5, 5, 5);
            // The file's own name is used as the form field name.
            builder.addFile(file.getName(), file);
            Uploader uploader = builder.build();
            uploader.execute(new ResultCallback<com.alibaba.fastjson.JSONObject>() {

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestResult(com.alibaba.fastjson.JSONObject result) {
                    // The upload reply is serialized back to text so it goes through the same
                    // decode and handle steps as the JSON request path.
                    responseJson = result.toJSONString();
                    handleResponse(responseJson, decodeResponse(responseJson), BaseOperater.this.callback);
                }

                @Override
                public void onRequestError(Throwable t) {
                    // Same failure reporting as the JSON request path: hide loading, show a toast,
                    // then onComplete(false, "request error").
                    showLoading(false);
                    if (ZCConfig.debug) {
                        showToastResId(2131690326);
                    } else {
                        showToastResId(2131690606);
                    }
                    if (BaseOperater.this.callback != null) {
                        BaseOperater.this.callback.onComplete(false, "request error");
                    }
                }

                @Override
                public void onProgress(long total, long count) {
                }
            });
        }

        return true;
    }

    /**
     * Unlike executeRequest, this attaches the callback and shows the no-network toast directly,
     * ignoring getErrorTip. The listener calls callback.onImageResult directly, so a non-null
     * callback is required once the network is up, and onComplete, with its status notification,
     * is skipped.
     */
    public boolean loadImage(final String url, final int width, final int height, final ImageCallback callback) {
        this.callback = callback;
        if (this.callback != null)
            this.callback.attach(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.showToastResource(2131690135);
            if (this.callback != null) {
                this.callback.onComplete(false, null);
            }
            return false;
        }
        // 显示正在加载对话框
        showLoading(true);

        // Posting to the main looper starts the image load on the main thread whichever thread
        // calls loadImage.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The context is read when the Runnable runs, so a cancel in between gives the
                // loader a null context.
                RequestFactory.load(url).size(width, height).into(context.get(), new ImageLoadCallback() {
                    @Override
                    public void onLoadStarted() {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        BaseOperater.this.showLoading(false);
                        callback.onImageResult(true, bitmap);
                    }

                    @Override
                    public void onLoadFailed() {
                        BaseOperater.this.showLoading(false);
                        callback.onImageResult(false, null);
                    }
                });
            }
        });
        return true;
    }

    /**
     * 解析响应
     */
    public String decodeResponse(String content) {
        // Expects an envelope like {"content":"<text>"} and returns the decrypted content, or ""
        // when content is absent or null. A decryption exception lands in the same catch as a
        // non-JSON reply, so both produce one of the two marker strings.
        String result = "";
        try {
            JSONObject jo = new JSONObject(content);
            if (jo.has("content") && !jo.isNull("content")) {
                String data = jo.getString("content");
                if (ZCConfig.debug) {
                    result = getLocalContent();
                    if (TextUtils.isEmpty(result))
                        result = decryptContent(data);
                } else {
                    result = decryptContent(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            //http直接跳转浏览器打开,也直接返回
            if (content.startsWith("http")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(content));
                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DriverApp.getInstance2().startActivity(intent);
                result = "baseoperater_http_response";
            } else {
                result = "baseoperater_decrpt";
                if (ZCConfig.debug) {
                    showToastResId(2131689949);
                } else {
                    showToastResId(2131690606);
                }
                HttpLogUtils.error("OkHttp", "decrypt error");
            }

            // getRequestUrl is called only to log the URL, but it runs prepareParams and
            // re-encrypts the params each time.
            LogHelper.logVerbose("http_err_decrypt", getRequestUrl(), "res:" + content + ",except:" + e.getMessage());
        }
        return result;
    }

    private String decryptContent(String content) {
        // Empty content and the none encryption type both return the input unchanged.
        if (!TextUtils.isEmpty(content) && getEntryptType() != ZCConfig.Encrypt.none) {
            content = ApiCrypto.decryptContent(content);
        }
        return content;
    }

    /**
     * 处理响应
     */
    public void handleResponse(final String result, String response, final Callback callback) {
        try {
            showLoading(false);

            JSONObject jo = new JSONObject(result);
            Object post = null;
            // Empty decoded content gives an empty object and leaves the envelope's content as it
            // was. Otherwise the decoded text replaces content by its JSON type: "[1,2]" becomes a
            // JSONArray for handleArrayData, "{}" becomes a JSONObject for handleData, and any
            // other value leads to handleData on the whole envelope.
            if (jo.has("content")) {
                if (TextUtils.isEmpty(response)) {
                    post = new JSONObject();
                } else {
                    Object object = new JSONTokener(response).nextValue();
                    if (object instanceof JSONObject) {
                        post = (JSONObject) object;
                        jo.put("content", (JSONObject) object);
                    } else if (object instanceof JSONArray) {
                        post = (JSONArray) object;
                        jo.put("content", (JSONArray) object);
                    } else {
                        post = response;
                        jo.put("content", response);
                    }
                }
            }

            responseJson = jo.toString();
            HttpLogUtils.info("OkHttp", "response (with urlAction : " + getUrlAction() + "): " + responseJson);

            // A uid sent by the server is stored and used in the query and sign of later requests.
            String uuid = jo.optString("uid", "");
            if (!TextUtils.isEmpty(uuid)) {
                LocalConfigStore.setUuid(uuid);
            }

            if (isCheckJson()) {
                boolean ret = checkResult(jo, callback);
                if (ret) {
                    // Checks post because content can be present without having been replaced, and
                    // in that case the whole envelope goes to handleData.
                    if (jo.has("content") && post != null) {
                        if (post instanceof JSONObject) {
                            handleData((JSONObject) post);
                        } else if (post instanceof JSONArray) {
                            JSONArray array = (JSONArray) post;
                            handleArrayData(array);
                        } else {
                            handleData(jo);
                        }
                    } else {
                        handleData(jo);
                    }
                    if (callback != null) {
                        // On success the result is the operater itself, so callers read code, msg
                        // and parsed data from it.
                        callback.onComplete(true, this);
                    }
                } else {
                    // Marker strings from decodeResponse are passed through as the result. Any
                    // other failure passes the envelope JSONObject so the caller can read code and
                    // msg.
                    if ("baseoperater_http_response".equals(response)) {
                        if (callback != null)
                            callback.onComplete(false, "baseoperater_http_response");
                    } else if ("baseoperater_decrpt".equals(response)) {
                        if (callback != null)
                            callback.onComplete(false, "baseoperater_decrpt");
                    } else {
                        if (callback != null)
                            callback.onComplete(false, jo);
                    }

                    LogHelper.logVerbose("http_err_busi", getRequestUrl(), result);
                }
            } else {
                handleData(jo);
                if (callback != null) {
                    callback.onComplete(true, this);
                }
            }
        } catch (Exception e) {
            // Also reached when handleData or the callback itself throws, which then triggers a
            // further onComplete(false, ...) after any earlier one.
            e.printStackTrace();
            if (ZCConfig.debug) {
                showToastResId(2131690327);
            } else {
                showToastResId(2131690606);
            }
            if ("baseoperater_http_response".equals(response)) {
                if (callback != null)
                    callback.onComplete(false, "baseoperater_http_response");
            } else if ("baseoperater_decrpt".equals(response)) {
                if (callback != null)
                    callback.onComplete(false, "baseoperater_decrpt");
            } else {
                if (callback != null)
                    callback.onComplete(false, "parse error");
            }

            LogHelper.logException("http_err_parse", getRequestUrl(), e);
        }
    }

    /**
     * Reads code (default -1), msg, status and busiCode, then returns true only for code 1. The
     * content fields come from the already decoded envelope, and content that is not an object
     * leaves url, title and popUpMsg empty.
     */
    public boolean checkResult(JSONObject jo, Callback callback) {
        this.code = jo.optInt("code", -1);
        this.msg = jo.optString("msg");
        this.status = jo.optString("status");
        this.busiCode = jo.optString("busiCode");

        JSONObject joContent = null;
        try {
            if (jo.has("content")) {
                joContent = jo.getJSONObject("content");
            }
        } catch (Exception e) {
        }

        final String url = joContent != null ? joContent.optString("url") : "";
        final String title = joContent != null ? joContent.optString("title") : "";
        final String popUpMsg = joContent != null ? joContent.optString("msg") : "";

        if (this.code != 1) {
            // Codes -930, -920 and 5 have their own handling below, so the server msg is not shown
            // for them.
            if (context != null && !TextUtils.isEmpty(msg)
                    && -930 != code && -920 != code && 5 != code) {
                showErrorMessage(msg);
            }

            if (-930 == code) {//强制升级
                // When the version operater reports success, this same operater is executed again.
                // The callback is cast to DataCallback, so on this code a callback of another
                // Callback type fails the cast.
                VersionUpdateOperater operater = new VersionUpdateOperater(getContext());
                operater.execute(new DataCallback() {

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        if (success) {
                            execute((DataCallback) callback);
                        }
                    }

                });
            } else if (5 == code) {
                // The dynamic key is refreshed before logging out, and only when dynamic
                // encryption is active.
                if (ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic) {
                    DynamicKeyManager.refreshKey();
                }
                
                // 退出登录
                Account.get().logout(getContext(), false);
            } else if (-920 == code) {
                showToastResId(2131690140);
            } else if (13 == code) {
                if (ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic) {
                    DynamicKeyManager.clearKeyType();
                    DynamicKeyManager.refreshKey();
                }
            } else if (301 == code) {
                // Uses the msg field inside content, not the top-level msg already read into
                // this.msg.
                android.widget.Toast.makeText(HostApplication.getInstance(), popUpMsg, android.widget.Toast.LENGTH_SHORT).show();
                // 显示吐司
            } else if (302 == code) {
                HostApplication.getInstance().reportEvent(title, popUpMsg, "我知道了","",null);
            } else if (304 == code || 305 == code) {
                HostApplication.getInstance().recordMessage(url, title);
            } else if (306 == code || 307 == code) {
                // Two-button prompt: recordMessage runs only when the dialog reports true.
                HostApplication.getInstance().reportEvent(title, popUpMsg, "确定", "取消", new DialogCallback() {
                    @Override
                    public void onResult(Object value) {
                        if (((boolean) value)) {
                            HostApplication.getInstance().recordMessage(url, title);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }
        return this.code == 1 ? true : false;
    }

    /**
     * Resolves the string through the application instance, so it works even after the context
     * reference is cleared, then follows getErrorTip.
     */
    public void showToastResId(int what) {
        showToastError(DriverApp.getInstance2().getString(what));
    }

    public void showToastError(String content) {
        switch (getErrorTip()) {
            case TOAST:
            case DIALOG:
                DialogUtils.showToast(content);
                break;
            case NONE:
                break;
        }
    }

    /**
     * An empty msg is replaced by a string resource: the debug build formats one resource with
     * msg, other builds use a fixed resource.
     */
    public void showErrorMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            if (ZCConfig.debug) {
                msg = DriverApp.getInstance2().getString(2131691040, msg);
            } else {
                msg = DriverApp.getInstance2().getString(2131690606);
            }
        }
        switch (getErrorTip()) {
            case TOAST:
                DialogUtils.showToast(msg);
                break;
            case DIALOG:
                // 显示错误消息
                DialogUtils.showMessageDialog(msg);
                break;
            case NONE:
                break;
        }
    }

    /**
     * Does nothing unless the showLoading flag is set and the current context is a BaseActivity.
     * After cancel the context is null, so this is a no-op.
     */
    public void showLoading(boolean loading) {
        if (showLoading) {
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).showLoading(loading);
            }
        }
    }

    /**
     * 解析JSON数据
     */
    public abstract void handleData(JSONObject json);

    /**
     * 解析JSON数组数据
     */
    public abstract void handleArrayData(JSONArray array);


    /**
     * 网络请求回调接口(数据请求)
     *
     */
    public static interface Callback {

        /**
         * result is the operater on success. On failure it is null, a reason or marker string, or
         * the reply envelope JSONObject.
         */
        public void onComplete(boolean success, Object result);

        public void attach(BaseOperater operater);

    }

    /**
     * pageType starts at FIRSTPAGE. clone and copy both return a shallow Object.clone copy, so the
     * copy refers to the same attached operater and starts with the same pageType.
     */
    public static abstract class DataCallback implements Callback, Cloneable {

        private BaseOperater operater;
        protected IArrayOperater.PageType pageType = IArrayOperater.PageType.FIRSTPAGE;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public void attach(BaseOperater operater) {
            this.operater = operater;
        }

        public IArrayOperater.PageType getPageType() {
            return pageType;
        }

        ;

        public void setPageType(IArrayOperater.PageType pageType) {
            this.pageType = pageType;
        }

        ;

        @Override
        public void onComplete(final boolean success, final Object result) {
            // Reports whether the call succeeded to AppStatusMonitor before subclass code runs.
            AppStatusMonitor.getInstance().notifyHttpAvailable(success);
            onDataResult(success, result);
        }

        public abstract void onDataResult(final boolean success, final Object result);

        public DataCallback copy() {
            Object callback = null;
            try {
                callback = super.clone();
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
            // Because this class implements Cloneable, the catch branch is not taken for it, so
            // the cast result is non-null.
            return (DataCallback) callback;
        }

    }

    /**
     * 网络请求回调接口(图片加载)
     *
     */
    public static abstract class ImageCallback implements Callback {

        /**
         * Set by loadImage through attach; null until then.
         */
        protected BaseOperater operater;

        public void attach(BaseOperater operater) {
            this.operater = operater;
        }

        @Override
        public void onComplete(final boolean success, final Object result) {
            AppStatusMonitor.getInstance().notifyHttpAvailable(success);
            dispatchResult(success, result);
        }

        public void dispatchResult(final boolean success, final Object result) {
            // Only a Bitmap result is passed on. Any other result, such as the null from the
            // no-network path, becomes onImageResult(success, null).
            if (result instanceof Bitmap)
                this.onImageResult(success, (Bitmap) result);
            else
                this.onImageResult(success, null);
        }

        public abstract void onImageResult(final boolean success, final Bitmap bitmap);

    }

}
