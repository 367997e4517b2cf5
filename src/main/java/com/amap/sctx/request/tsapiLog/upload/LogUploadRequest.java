/*
 * Sends one log string as a JSON POST body with a JSON content-type header and reads back only the
 * error fields. setLogData supplies the text, getEntityBytes wraps it with a role flag and caches
 * the bytes, and parse maps errcode 10000 to 0, leaving -1 when no errcode is present.
 */
package com.amap.sctx.request.tsapiLog.upload;

import android.content.Context;

import com.amap.sctx.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CryptoUtils;

public final class LogUploadRequest extends ApiRequest {
  private String logData;

  /**
   * Filled on the first getEntityBytes call; a setLogData after that no longer changes the body
   * sent.
   */
  byte[] cachedEntity = null;

  @Override
  public final Object parseResponse(String body) throws Throwable {
    return parse(body);
  }

  public LogUploadRequest(Context context, boolean roleFlag) {
    super(context);
    usePost = true;
    this.roleFlag = roleFlag;
  }

  private static LogUploadResponse parse(String body) throws Throwable {
    JSONObject json = new JSONObject(body);
    int i = -1;
    String errorMessage = "";
    String errorDetail = "";
    if (json.has("errcode")) {
      i = json.optInt("errcode");
      errorMessage = json.optString("errmsg");
      errorDetail = json.optString("errdetail");
    }
    LogUploadResponse logUploadResponse = new LogUploadResponse();
    if (i == 10000)
      i = 0; 
    logUploadResponse.errorCode = i;
    logUploadResponse.errorMessage = errorMessage;
    logUploadResponse.errorDetail = errorDetail;
    return logUploadResponse;
  }

  @Override
  public final Map<String, String> getQueryParams() {
    Map<String, String> hashMap = new HashMap<String, String>(4);
    hashMap.put("key", CryptoUtils.getKey(this.context));
    return hashMap;
  }

  @Override
  public final String getPath() {
    return "v1/meta/log/report";
  }

  @Override
  public final Map<String, String> getRequestHead() {
    // The content type is added on top of whatever headers the base class returns.
    Map<String, String> map = super.getRequestHead();
    map.put("Content-Type", "application/json");
    return map;
  }

  @Override
  public final byte[] getEntityBytes() {
    byte[] bytes = null;
    try {
      if (this.cachedEntity != null)
        return this.cachedEntity; 
      JSONObject body = new JSONObject();
      // roleFlag true yields {"logData":...,"role":"1"} and false yields role "0"; a null logData
      // leaves the key out, because JSONObject.put removes a key given null. getBytes uses the
      // platform default charset.
      body.put("logData", this.logData);
      String role = "0";
      if (this.roleFlag)
        role = "1"; 
      body.put("role", role);
      this.cachedEntity = body.toString().getBytes();
      bytes = this.cachedEntity;
      return bytes;
    } catch (Throwable throwable) {
      return bytes;
    } 
  }

  public final void setLogData(String logData) {
    this.logData = logData;
  }
}
