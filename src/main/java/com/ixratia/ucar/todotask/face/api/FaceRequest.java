package com.ixratia.ucar.todotask.face.api;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.utils.entry.SettingEntry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.DemoApi;
import unnamed.DemoCallback;
import unnamed.FileLogger;
import unnamed.SensitiveCryptoUtils;
import unnamed.LocalConfigStore;
import unnamed.LogUtils;
import unnamed.PrefsUtil;
import unnamed.RequestContext;
import unnamed.ResponseDecryptor;

import io.reactivex.Observable;
import retrofit2.Retrofit;

public class FaceRequest extends BaseRequest {
    private static final int FACE_SOCKET_TIMEOUT_MS = 60 * 1000;
    /**
     * 接口前缀
     */
    protected static final String URL_PREFIX = "https://";

    /**
     * Keeps its previous value, null at first, if Base64 encoding throws, for example for a null
     * byte array.
     */
    private String base64Image = null;
    private String url = null;
    private int pictureContrastLevel;

    public FaceRequest(RequestContext mContext, DemoCallback callBack) {
        super(mContext, callBack);
    }

    public void setparams(byte[] byteImg, String url, int pictureContrastLevel) {
        try {
            // NO_WRAP yields a single line with no line breaks, so the form value carries no
            // newline characters.
            this.base64Image = Base64.encodeToString(byteImg, Base64.NO_WRAP);
        } catch (Exception e) {
            // 忽略编码异常
        }
        this.url = url;
        this.pictureContrastLevel = pictureContrastLevel;
    }

    @Override
    public boolean checkJson(JSONObject jsonObj) {
        // Every response that carries a non-empty `uid` updates the stored id, even when the code
        // means failure.
        String uid = jsonObj.getString("uid");
        if (!TextUtils.isEmpty(uid)) {
            LocalConfigStore.setUuid(uid);
        }

        int code = jsonObj.getIntValue("code");
        // Both 1 and -1 count as success. A missing code reads as 0 through getIntValue and fails.
        return code == 1 || code == -1;
    }

    @Override
    public void onRequestResult(JSONObject jsonObj) {
        if (isShowLoading()) {
            showLoading(false);
        }
        // Both branches pass `content`, converted to the callback's type, so a failed call still
        // delivers whatever content the server sent.
        if (checkJson(jsonObj)) {
            if (mCallBack != null) {
                mCallBack.onResult(true, jsonObj.getObject("content", mCallBack.getType()));
            }
        } else {
            if (mCallBack != null) {
                mCallBack.onResult(false, jsonObj.getObject("content", mCallBack.getType()));
            }
        }
    }

    @Override public Observable getObservable(Retrofit request) {
        return request.create(DemoApi.class).postForm(getUrlAction(), getUrlParam());
    }

    @Override public Map<String, Object> getUrlParam() {
        Map<String, Object> paraMap = new HashMap<String, Object>();
        try {
            // The query fields are encrypted together with getEntryptKey, while `appid` and the
            // image are sent as plain form fields.
            org.json.JSONObject qBean = new org.json.JSONObject();
            qBean.put("method", "verifyIDCardAndFace");
            qBean.put("image1_url", url);
            qBean.put("picture_contrast_level", pictureContrastLevel);// 照片对比度
            //新链接接口及加密方式参数改变
            if(SettingEntry.isNewVerifyFace()){
                paraMap.put("cid","YOUR_CLIENT_ID");
                paraMap.put("uid",getUid());
                paraMap.put("qKey",SensitiveCryptoUtils.encrypt(qBean.toString(), getEntryptKey()));
            }else{
                paraMap.put("q", SensitiveCryptoUtils.encrypt(qBean.toString(),getEntryptKey()));
            }
            paraMap.put("appid", getAppID());
            paraMap.put("image2_base64", base64Image);
            // Only the parameter names are logged, not the image or the encrypted values.
            FileLogger.info("DCarTask", paraMap.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paraMap;
    }

    @Override
    public String getBaseURL() {
        if(SettingEntry.isNewVerifyFace()){
            return super.getBaseURL();
        }else{
            StringBuilder builder = new StringBuilder();
            builder.append(URL_PREFIX).append(ZCConfig.getFaceIdHost());
            return builder.toString();
        }
    }

    // 请求头
    @Override public Map<String, Object> getHeaders() {
        return null;
    }

    /**
     * 配置各请求 url
     */
    @Override public String getUrlAction() {
        //新链接接口及加密方式参数改变
        return SettingEntry.isNewVerifyFace()? "/resource/dm/ucar/intrDriver/verify/verifyIDCardAndFace":"/fcarufaceid/api/verifyIDCardAndFace";
    }

    public String getAppID() {
        return "YOUR_APP_ID";
    }

    @Override
    public ResponseDecryptor responseDecryptHandler() {
        return new ResponseDecryptor() {
            //jsonData就是服务器端返回的加密数据
            @Override
            public String decrypt(String jsonData) throws IOException {
                // Empty input is returned as is. When `content` is absent or the text "null", the
                // JSON is reserialized without change.
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject json = JSON.parseObject(jsonData);
                    String content = json.getString("content");
                    String newContent = "";
                    if (content != null && !"null".equalsIgnoreCase(content)) {
                        try {
                            newContent = SensitiveCryptoUtils.decrypt(content, getEntryptKey());
                            LogUtils.info("decrypted content=" + newContent);
                            // JSON text is stored as a parsed structure so that the typed
                            // getObject call in onRequestResult can map it. Other text is stored
                            // as a plain string.
                            if (isJson(newContent)) {
                                json.put("content", JSON.parse(newContent));
                            } else {
                                json.put("content", newContent);
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            throw new IOException();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If parsing fails, the decrypted text is kept as a string. It is
                            // empty if the exception came from decrypt itself.
                            json.put("content", newContent);
                        }
                    }
                    jsonData = JSON.toJSONString(json);
                }
                return jsonData;
            }
        };
    }

    public String getEntryptKey() {
        return "YOUR_ENCRYPT_KEY";
    }

    @Override
    public ErrorTip getErrorTipType() {
        // Errors from this request are shown with ErrorTip.dialog.
        return ErrorTip.dialog;
    }

    @Override
    public boolean skipCheckKeyAvalid() {
        return true;
    }
}
