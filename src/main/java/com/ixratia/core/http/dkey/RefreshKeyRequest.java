/*
 * Builds the request that refreshes the secret key. It posts to a fixed action path with the app
 * id, the user id, the current secret key and the app version as URL parameters. It also adds a
 * sign, which is the key manager's encryption of those same values joined with semicolons.
 */
package com.ixratia.core.http.dkey;

import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.RequestContext;

import unnamed.DemoCallback;

public class RefreshKeyRequest extends BaseRequest {
    public RefreshKeyRequest(RequestContext requestContext, DemoCallback queue) {
        super(requestContext, queue);
    }
    @Override
    public boolean skipCheckKeyAvalid() {
        return true;
    }
    @Override
    public String getUrlAction() {
        return "/resource/common/refreshKey";
    }

    @Override
    public Map<String,Object> getUrlParam() {
        Map<String,Object> params;
        String key = HostApplication.getInstance().getAppConfig().getKeyManager().getSecretKey();//获取key
        params = new HashMap<String, Object>();
        params.put("cid", ZCConfig.getAppId());
        params.put("uid", getUid());
        params.put("secretKey", key);
        // The sign is computed from the same key read above, so the plain and signed values always
        // agree.
        params.put("sign", getPostParamEncrypt(key));
        params.put("version", ZCConfig.getAppVersion());
        return params;
    }
    @Override
    public String getPostParamEncrypt(String key) {
        // For example, this builds cid=A;secretKey=K;uid=U;version=V with uid URL-encoded as
        // UTF-8. The secretKey and uid segments are dropped when they are empty, while cid and
        // version are always present.
        StringBuffer sendData = new StringBuffer();
        sendData.append("cid=").append(ZCConfig.getAppId());
        if(!TextUtils.isEmpty(key)){
            sendData.append(";secretKey=").append(key);
        }
        if(!TextUtils.isEmpty(getUid())){
            try {
                sendData.append(";uid=").append(URLEncoder.encode(getUid(),"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        sendData.append(";version="+ZCConfig.getAppVersion());
        return HostApplication.getInstance().getAppConfig().getKeyManager().encrypt(sendData.toString());
    }
    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.none;
    }


}
