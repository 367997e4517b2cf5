/*
 * Uploads a batch of JSON entries as a POST body and reads back only the error fields.
 * getEntityBytes joins the entries into one JSON array, compresses its UTF-8 bytes, encrypts the
 * result and keeps it, so later calls return the same bytes. parse maps errcode 10000 to 0, passes
 * other codes through, and gives -1 when none is present.
 */
package com.amap.sctx.request.tsapiLog.upload;

import android.content.Context;
import android.util.Base64;

import com.amap.sctx.request.ApiRequest;
import com.amap.sctx.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CompressUtils;
import unnamed.CryptoUtils;

public final class DxcUploadRequest extends ApiRequest {
  /**
   * Built once under the instance lock and reused for every later call.
   */
  private byte[] cachedBody;

  private List<JSONObject> entries;

  @Override
  public final Object parseResponse(String body) throws Throwable {
    return parse(body);
  }

  public DxcUploadRequest(Context context, boolean roleFlag, List<JSONObject> entries) {
    super(context);
    usePost = true;
    this.roleFlag = roleFlag;
    this.entries = entries;
  }

  private static DxcUploadResponse parse(String body) throws Throwable {
    JSONObject json = new JSONObject(body);
    int i = -1;
    String errorMessage = "";
    String errorDetail = "";
    if (json.has("errcode")) {
      i = json.optInt("errcode");
      errorMessage = json.optString("errmsg");
      errorDetail = json.optString("errdetail");
    }
    DxcUploadResponse dxcUploadResponse = new DxcUploadResponse();
    if (i == 10000)
      i = 0; 
    dxcUploadResponse.errorCode = i;
    dxcUploadResponse.errorMessage = errorMessage;
    dxcUploadResponse.errorDetail = errorDetail;
    return dxcUploadResponse;
  }

  @Override
  public final Map<String, String> getQueryParams() {
    Map<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("key", CryptoUtils.getKey(this.context));
    return hashMap;
  }

  @Override
  public final String getPath() {
    return "v1/meta/dxc";
  }

  @Override
  public final byte[] getEntityBytes() {
    try {
      synchronized (this) {
        if (this.cachedBody != null)
          return this.cachedBody;
        // With null or empty entries nothing is cached and null is returned, so a later call tries
        // again; any exception also ends in null.
        if (this.entries != null && this.entries.size() > 0) {
          JSONArray array = new JSONArray();
          for (JSONObject entry : this.entries)
            array.put(entry);
          // Compression runs before encryption, so the receiver must decrypt first and then
          // decompress.
          this.cachedBody = RequestUtils.encrypt(CompressUtils.compress(array.toString().getBytes("utf-8")));
          Base64.encode(this.cachedBody, 0);
          return this.cachedBody;
        }
      }
    } catch (Throwable throwable) {}
    return null;
  }
}
