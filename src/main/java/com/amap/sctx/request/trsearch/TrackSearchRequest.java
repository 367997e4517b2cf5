/*
 * Builds a GET query for a track search and turns the JSON reply into a TrackSearchResponse.
 * getQueryParams copies the fields of the TrackSearchParams given to the constructor into query
 * parameters, folding the correction settings into one comma-separated value, and parseResponse
 * hands the reply body to parse. parse always fills the error fields, and nests an SCTXTraceResult
 * holding SCTXTrace objects and their SCTXTraceLocation points only when the reply carries errcode
 * 10000 and a positive count.
 */
package com.amap.sctx.request.trsearch;

import android.content.Context;

import com.amap.sctx.request.ApiRequest;
import com.amap.sctx.trace.SCTXTrace;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.amap.sctx.trace.SCTXTraceResult;
import com.amap.sctx.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CryptoUtils;

public final class TrackSearchRequest extends ApiRequest {
  @Override
  public final Object parseResponse(String body) throws Throwable {
    return parse(body);
  }

  @Override
  public final String getPath() {
    return "v1/track/terminal/trsearch";
  }

  /**
   * roleFlag is stored as given and usePost is cleared, whereas the upload requests set it.
   */
  public TrackSearchRequest(Context context, TrackSearchParams params, boolean roleFlag) {
    super(context, params);
    this.roleFlag = roleFlag;
    this.usePost = false;
  }

  /**
   * Without errcode the code stays -1 and both messages stay empty; with errcode, errmsg must also
   * be present, since getString throws JSONException on a missing key.
   */
  private static TrackSearchResponse parse(String body) throws Throwable {
    JSONObject json = new JSONObject(body);
    int i = -1;
    String errorMessage = "";
    String errorDetail = "";
    if (json.has("errcode")) {
      i = json.getInt("errcode");
      errorMessage = json.getString("errmsg");
      if (json.has("errdetail"))
        errorDetail = json.getString("errdetail");
    }
    TrackSearchResponse trackSearchResponse = new TrackSearchResponse();
    trackSearchResponse.errorCode = i;
    trackSearchResponse.errorMessage = errorMessage;
    trackSearchResponse.errorDetail = errorDetail;
    // The local i is reused three times: errcode here, then the data counts, then the tracks loop
    // index, so after this test it no longer holds the error code.
    if (i == 10000 && json.has("data")) {
      JSONObject data = json.optJSONObject("data");
      if (data != null) {
        i = data.optInt("counts");
        // With counts 0 or missing, traceResult is never set; with counts 2 but an empty tracks
        // array, a result is set whose tracks list stays unset.
        if (i > 0) {
          SCTXTraceResult traceResult = new SCTXTraceResult();
          traceResult.counts = i;
          JSONArray tracks = data.optJSONArray("tracks");
          if (tracks != null) {
            int m = tracks.length();
            if (m > 0) {
              ArrayList<SCTXTrace> traceList = new ArrayList<SCTXTrace>();
              for (i = 0; i < m; i++) {
                SCTXTrace trace = new SCTXTrace();
                // getJSONObject throws if an element is not an object, which aborts the whole
                // parse, while a non-object point below is only skipped through optJSONObject.
                JSONObject track = tracks.getJSONObject(i);
                if (track != null) {
                  trace.setTraceId(track.optInt("trid"));
                  trace.setDistance(track.optDouble("distance"));
                  trace.setPointCount(track.optInt("counts"));
                  trace.setOrderId(track.optString("trname"));
                  trace.setTime(track.optLong("time"));
                  // Points are read only when the track's own counts is positive; a track with
                  // counts 0 is still added, just without points.
                  if (trace.getPointCount() > 0) {
                    JSONArray points = track.optJSONArray("points");
                    if (points != null) {
                      int n = points.length();
                      if (n > 0) {
                        ArrayList<SCTXTraceLocation> locationList = new ArrayList<SCTXTraceLocation>();
                        for (int j = 0; j < n; j++) {
                          JSONObject point = points.optJSONObject(j);
                          if (point != null) {
                            SCTXTraceLocation traceLocation = new SCTXTraceLocation();
                            // Absent point fields take the org.json defaults: 0 for locatetime and
                            // NaN for direction, height, speed and accuracy.
                            traceLocation.setLocation(RequestUtils.parseLocation(point.optString("location")));
                            traceLocation.setLocatetime(point.optLong("locatetime"));
                            traceLocation.setDirection(point.optDouble("direction"));
                            traceLocation.setHeight(point.optDouble("height"));
                            traceLocation.setSpeed(point.optDouble("speed"));
                            traceLocation.setAccuracy(point.optDouble("accuracy"));
                            locationList.add(traceLocation);
                          }
                        }
                        trace.setPoints(locationList);
                      }
                    }
                  }
                  traceList.add(trace);
                }
              }
              traceResult.tracks = traceList;
            }
          }
          trackSearchResponse.traceResult = traceResult;
        }
      }
    }
    return trackSearchResponse;
  }

  @Override
  public final Map<String, String> getQueryParams() {
    Map<String, String> hashMap = new HashMap<String, String>(8);
    hashMap.put("key", CryptoUtils.getKey(this.context));
    hashMap.put("sid", ((TrackSearchParams)this.param).sid);
    hashMap.put("trname", ((TrackSearchParams)this.param).trName);
    hashMap.put("starttime", String.valueOf(((TrackSearchParams)this.param).startTime));
    hashMap.put("endtime", String.valueOf(((TrackSearchParams)this.param).endTime));
    hashMap.put("recoup", String.valueOf(((TrackSearchParams)this.param).recoup));
    hashMap.put("gap", String.valueOf(((TrackSearchParams)this.param).gap));
    hashMap.put("ispoints", String.valueOf(((TrackSearchParams)this.param).isPoints));
    // allpoints is always sent as "1", whatever the params hold.
    hashMap.put("allpoints", "1");
    // The four correction settings travel as one value, e.g. denoise 1, mapMatch 0 and threshold 0
    // give "denoise=1,mapmatch=0,threshold=0,mode=" followed by the mode.
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("denoise=");
    stringBuilder.append(((TrackSearchParams)this.param).denoise);
    stringBuilder.append(",mapmatch=");
    stringBuilder.append(((TrackSearchParams)this.param).mapMatch);
    stringBuilder.append(",threshold=");
    stringBuilder.append(((TrackSearchParams)this.param).threshold);
    stringBuilder.append(",mode=");
    stringBuilder.append(((TrackSearchParams)this.param).mode);
    hashMap.put("correction", stringBuilder.toString());
    return hashMap;
  }
}
