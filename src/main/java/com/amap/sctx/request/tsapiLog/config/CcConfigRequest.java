/*
 * Fetches a configuration blob with a GET that carries only the key, then unpacks it. parse copies
 * the error fields and turns errcode 10000 into 0. When data holds a non-empty "cc" string, it
 * decodes and decrypts that string, reads the UTF-8 text as JSON, and takes the server timestamp
 * and the debug-mode switch from it.
 */
package com.amap.sctx.request.tsapiLog.config;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.request.ApiRequest;
import com.amap.sctx.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CryptoUtils;

public final class CcConfigRequest extends ApiRequest {
  @Override
  public final Object parseResponse(String body) throws Throwable {
    return parse(body);
  }

  public CcConfigRequest(Context context, boolean roleFlag) {
    super(context);
    this.usePost = false;
    this.roleFlag = roleFlag;
  }

  private static CcConfigResponse parse(String body) throws Throwable {
    JSONObject json = new JSONObject(body);
    int k = -1;
    String errorMessage = "";
    String errorDetail = "";
    if (json.has("errcode")) {
      k = json.optInt("errcode");
      errorMessage = json.optString("errmsg");
      errorDetail = json.optString("errdetail");
    }
    CcConfigResponse ccConfigResponse = new CcConfigResponse();
    ccConfigResponse.errorCode = k;
    ccConfigResponse.errorMessage = errorMessage;
    ccConfigResponse.errorDetail = errorDetail;
    // Only k is compared; the stored errorCode becomes 0, so callers see 0 rather than 10000 here.
    if (k == 10000) {
      ccConfigResponse.errorCode = 0;
      // The optString check skips a missing or empty data; getJSONObject then throws if data is
      // present but not an object.
      if (!RequestUtils.isEmpty(json.optString("data"))) {
        JSONObject data = json.getJSONObject("data");
        if (data != null) {
          String cc = data.optString("cc");
          if (!TextUtils.isEmpty(cc)) {
            // the "cc" value carries an encoded JSON configuration
            String config = new String(RequestUtils.decrypt(RequestUtils.decode(cc)), "utf-8");
            JSONObject configJson = new JSONObject(config);
            ccConfigResponse.serverTs = configJson.optLong("serverTs");
            JSONObject debugMode = configJson.optJSONObject("debugMode");
            if (debugMode != null) {
              // debugModeSet records only that the key exists; debugEnabled is true only for
              // enable 1, so enable 2 or a missing key gives false.
              if (debugMode.has("enable"))
                ccConfigResponse.debugModeSet = true;
              ccConfigResponse.debugEnabled = debugMode.optInt("enable", 0) == 1;
            }
          }
        }
      }
    }
    return ccConfigResponse;
  }

  @Override
  public final Map<String, String> getQueryParams() {
    Map<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("key", CryptoUtils.getKey(this.context));
    return hashMap;
  }

  @Override
  public final String getPath() {
    return "v1/meta/cc";
  }
}
