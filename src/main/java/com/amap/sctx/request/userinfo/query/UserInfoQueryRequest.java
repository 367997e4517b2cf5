/*
 * Queries user info with a GET whose parameters come from the UserInfoQuery given to the
 * constructor, and parses the reply. parse fills the error fields, defaulting to -1 and empty
 * strings. It builds the user info through RequestUtils.parseUserInfo only when errcode is 10000
 * and data is a JSON object.
 */
package com.amap.sctx.request.userinfo.query;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.request.ApiRequest;
import com.amap.sctx.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CryptoUtils;

public final class UserInfoQueryRequest extends ApiRequest {
  @Override
  public final Object parseResponse(String body) throws Throwable {
    return parse(body);
  }

  public UserInfoQueryRequest(Context context, UserInfoQuery query) {
    super(context, query);
    // roleFlag is always true here, unlike the other requests, which take it from the caller.
    this.roleFlag = true;
    this.usePost = false;
  }

  private static UserInfoQueryResponse parse(String body) throws Throwable {
    UserInfoQueryResponse userInfoQueryResponse = new UserInfoQueryResponse();
    JSONObject json = new JSONObject(body);
    int i = -1;
    String errorMessage = "";
    String errorDetail = "";
    if (json.has("errcode")) {
      i = json.optInt("errcode");
      errorMessage = json.optString("errmsg");
      if (json.has("errdetail"))
        errorDetail = json.optString("errdetail");
    } 
    userInfoQueryResponse.errorCode = i;
    userInfoQueryResponse.errorMessage = errorMessage;
    userInfoQueryResponse.errorDetail = errorDetail;
    // A missing or empty data skips parsing, and a data that is not an object makes optJSONObject
    // return null, so userInfo stays unset either way.
    if (i == 10000 && !RequestUtils.isEmpty(json.optString("data"))) {
      JSONObject data = json.optJSONObject("data");
      if (data != null)
        userInfoQueryResponse.userInfo = RequestUtils.parseUserInfo(data, false); 
    } 
    return userInfoQueryResponse;
  }

  @Override
  public final Map<String, String> getQueryParams() {
    Map<String, String> hashMap = new HashMap<String, String>(8);
    hashMap.put("key", CryptoUtils.getKey(this.context));
    hashMap.put("id", ((UserInfoQuery)this.param).getId());
    // subOrderIds is sent only when non-empty; id is always put, even if null.
    if (!TextUtils.isEmpty(((UserInfoQuery)this.param).getSubOrderIds()))
      hashMap.put("subOrderIds", ((UserInfoQuery)this.param).getSubOrderIds()); 
    return hashMap;
  }

  @Override
  public final String getPath() {
    return "v1/traffic/track/userinfo/query";
  }
}
