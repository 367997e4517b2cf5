/*
 * Builds the request that uploads one driver's route, position and traffic data, and reads the
 * server's reply. The form parameters carry the app key, the cipher flag and an optional b64
 * marker. The JSON body is assembled by hand from the TrackUploadInfo held in the
 * TrackUploadParcel that the constructor receives. getEntityBytes builds and encodes that body
 * once under the instance lock and then reuses it. parseResponse turns the reply into a
 * TrackUploadResult holding errcode, errmsg and errdetail.
 */
package com.amap.sctx.request.track.upload;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.core.routeinfo.NaviPath2;
import com.amap.sctx.location.LocationFix;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.Logger;
import com.amap.sctx.request.ApiRequest;
import com.amap.sctx.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppKeyUtils;

/**
 * 轨迹上传接口请求
 */
public final class RouteTrackUploadHandler extends ApiRequest {

    /**
     * Encoded body kept after the first successful getEntityBytes call; later changes to the
     * upload info are not seen by calls after that.
     */
    private byte[] cachedBytes;

    @Override
    public final Object parseResponse(String response) throws Throwable {
        // Delegates to the static parseResult, so a malformed reply surfaces as the JSONException
        // thrown by the JSONObject constructor.
        return parseResult(response);
    }

    public RouteTrackUploadHandler(Context context, TrackUploadParcel parcel) {
        super(context, parcel);
        optionEnabled = true;
        logEnabled = true;
    }

    @Override
    public final Map<String, String> buildFormParams() {
        // At most three entries are added, so a capacity of 8 avoids any resize.
        Map<String, String> params = new HashMap(8);
        params.put("key", AppKeyUtils.getApiKey(context));
        // The cipher value comes from the upload info, which defaults it to "1".
        params.put("cipher", ((TrackUploadParcel) requestParam).getInfo().cipher);
        if (base64Enabled) {
            params.put("b64", "1");
        }

        return params;
    }

    @Override
    public final String buildJsonBody() {
        String trafficStatus = "";
        // A null, empty or literal "null" status all count as absent; for example "null" becomes
        // "", and the trafficstatus key is then left out of the body.
        if (((TrackUploadParcel) requestParam).getInfo().trafficStatus != null && ((TrackUploadParcel) requestParam).getInfo().trafficStatus.length() > 0 && !"null".equals(((TrackUploadParcel) requestParam).getInfo().trafficStatus)) {
            trafficStatus = ((TrackUploadParcel) requestParam).getInfo().trafficStatus;
        }

        String dataVersion = "";
        // The same rule as for the traffic status applies, but dataversion is still written later
        // with an empty value when the version is absent.
        if (((TrackUploadParcel) requestParam).getInfo().dataVersion != null && ((TrackUploadParcel) requestParam).getInfo().dataVersion.length() > 0 && !"null".equals(((TrackUploadParcel) requestParam).getInfo().dataVersion)) {
            dataVersion = ((TrackUploadParcel) requestParam).getInfo().dataVersion;
        }

        List<LatLng> points = ((TrackUploadParcel) requestParam).getInfo().points;

        boolean hasPoints;
        if (points != null && points.size() > 0) {
            hasPoints = true;
        } else {
            hasPoints = false;
        }

        // 没有当前位置时使用路线的第一个点
        LatLng position = ((TrackUploadParcel) requestParam).getInfo().position;
        // When there is no position but the route has points, points.get(0) is used; with neither,
        // position stays null.
        if (position == null && hasPoints) {
            position = ((TrackUploadParcel) requestParam).getInfo().points.get(0);
        }

        StringBuilder json = new StringBuilder();
        // "id" is always the first key, because every later append starts with a comma.
        json.append("{\"id\":\"").append(((TrackUploadParcel) requestParam).getInfo().orderId).append("\"");
        if (!RequestUtils.isEmpty(productId)) {
            json.append(",\"cpProduct\":\"").append(productId).append("\"");
            Logger.log(true, "司机端上传路线、路况、位置信息使用传入的productId: " + productId, LogContext.build(null, new LogCallSite(false, "RouteTrackUploadHandler", "generateApushMessageJson")));
        }

        // points, pathId and tollCost are sent only together, and only for a non-empty route.
        if (hasPoints) {
            json.append(",\"points\":\"").append(RequestUtils.formatPoints(points)).append("\"");
            json.append(",\"pathId\":\"").append(((TrackUploadParcel) requestParam).getInfo().pathId).append("\"");
            json.append(",\"tollCost\":\"").append(((TrackUploadParcel) requestParam).getInfo().tollCost).append("\"");
        }

        json.append(",\"trafficLightCount\":\"").append(((TrackUploadParcel) requestParam).getInfo().trafficLightCount).append("\"");
        // The "light" key repeats the same trafficLightCount value.
        json.append(",\"light\":\"").append(((TrackUploadParcel) requestParam).getInfo().trafficLightCount).append("\"");
        List<NaviPath2> naviPaths = ((TrackUploadParcel) requestParam).getInfo().naviPaths;
        // Only a null list is omitted; an empty list is still formatted and sent.
        if (naviPaths != null) {
            json.append(",\"navipaths\":\"").append(RequestUtils.formatNaviPaths(naviPaths)).append("\"");
        }

        // This key is always written; a null naviPathsInst is appended by StringBuilder as the
        // text null inside the quotes.
        json.append(",\"navipathsInst\":\"").append(((TrackUploadParcel) requestParam).getInfo().naviPathsInst).append("\"");
        if (!TextUtils.isEmpty(trafficStatus)) {
            json.append(",\"trafficstatus\":\"").append(trafficStatus).append("\"");
        }

        // orderstatus, speed, matchRoute, pointIndex and direction are written as bare JSON
        // numbers rather than quoted strings.
        json.append(",\"orderstatus\":").append(((TrackUploadParcel) requestParam).getInfo().orderStatus);
        json.append(",\"position\":\"").append(RequestUtils.formatLatLng(position)).append("\"");
        if (((TrackUploadParcel) requestParam).getInfo().lastLink != null) {
            // lastLink goes in without quotes, so its text becomes the raw JSON value.
            json.append(",\"lastLink\":").append(((TrackUploadParcel) requestParam).getInfo().lastLink);
        }

        json.append(",\"speed\":").append(RequestUtils.formatFloat(((TrackUploadParcel) requestParam).getInfo().speed));
        json.append(",\"matchRoute\":").append(((TrackUploadParcel) requestParam).getInfo().matchRoute);
        json.append(",\"pointIndex\":").append(((TrackUploadParcel) requestParam).getInfo().pointIndex);
        if (!TextUtils.isEmpty(((TrackUploadParcel) requestParam).getInfo().userInfos)) {
            json.append(",\"userinfos\":\"").append(((TrackUploadParcel) requestParam).getInfo().userInfos).append("\"");
        }

        json.append(",\"direction\":").append(RequestUtils.formatDirection(((TrackUploadParcel) requestParam).getInfo().direction));
        int metric = ((TrackUploadParcel) requestParam).getInfo().mileage;
        // Negative values mean "not set" and drop the key, while 0 is still sent; for example
        // mileage -1 is omitted and mileage 0 writes "mileage":0. The same holds for distance and
        // duration below.
        if (metric >= 0) {
            json.append(",\"mileage\":").append(metric);
        }

        metric = ((TrackUploadParcel) requestParam).getInfo().distance;
        if (metric >= 0) {
            json.append(",\"distance\":").append(metric);
        }

        metric = ((TrackUploadParcel) requestParam).getInfo().duration;
        if (metric >= 0) {
            json.append(",\"duration\":").append(metric);
        }

        // The timestamp is taken when the body is built, and the body is cached, so retries reuse
        // the first timestamp.
        String text = RequestUtils.getTimestamp();
        json.append(",\"dataversion\":\"").append(dataVersion).append("\"");
        json.append(",\"timestamp\":\"").append(text).append("\"");
        SCTXRelayOrderInfo relayInfo = ((TrackUploadParcel) requestParam).getInfo().relayOrderInfo;
        if (relayInfo != null) {
            // relayData is a nested object; isFirst comes from the upload info rather than from
            // the relay order.
            json.append(",\"relayData\":{");
            json.append("\"relayOrderId\":\"").append(relayInfo.getOrderId()).append("\",");
            json.append("\"isFirst\":\"").append(((TrackUploadParcel) requestParam).getInfo().isFirst).append("\",");
            json.append("\"relayPosition\":\"").append(RequestUtils.formatLatLng(relayInfo.getStartPosition())).append("\"}");
        }

        LocationFix location = ((TrackUploadParcel) requestParam).getInfo().originLocation;
        if (location != null) {
            // A Throwable from any LocationFix getter is caught, so the body is still closed and
            // returned.
            try {
                json.append(",\"originLocation\":{");
                json.append("\"timestamp\":").append(location.getTimestamp()).append(",");
                text = location.getLongitude() + "," + location.getLatitude();
                json.append("\"coord\":\"").append(text).append("\",");
                json.append("\"direction\":").append(location.getDirection()).append(",");
                json.append("\"speed\":").append(location.getSpeed()).append(",");
                json.append("\"altitude\":").append(location.getAltitude()).append(",");
                json.append("\"type\":").append(location.getType()).append(",");
                json.append("\"accuracy\":").append(location.getAccuracy()).append("}");
            } catch (Throwable ignored) {
            }
        }

        // Closes the object that was opened with the "id" key.
        json.append("}");
        return json.toString();
    }

    @Override
    public final byte[] getEntityBytes() {
        // The lock makes concurrent callers share a single build and encoding of the body.
        synchronized (this) {
            byte[] bytes;
            if (this.cachedBytes != null) {
                bytes = this.cachedBytes;
                return bytes;
            } else {
                String body = buildJsonBody();

                try {
                    this.cachedBytes = RequestUtils.encodeBytes(body.getBytes("utf-8"));
                    bytes = this.cachedBytes;
                    return bytes;
                } catch (Throwable e) {
                    Logger.log(this.logEnabled, "getEntityBytes 异常！！", LogContext.build(null, new LogCallSite(false, "RouteTrackUploadHandler", "getEntityBytes")), e);
                    bytes = RequestUtils.encodeBytes(body.getBytes());
                    return bytes;
                }
            }
        }
    }

    /**
     * A reply without errcode yields errCode -1 and empty strings; when errcode is present, optInt
     * and optString supply 0 or "" for non-matching values.
     */
    private static TrackUploadResult parseResult(String response) throws Throwable {
        String errMsg = "";
        String errDetail = "";
        int errCode = -1;
        JSONObject object = new JSONObject(response);
        if(object.has("errcode")) {
            errCode = object.optInt("errcode");
            errMsg = object.optString("errmsg");
            errDetail = object.optString("errdetail");
        }
        TrackUploadResult result = new TrackUploadResult();
        result.errCode = errCode;
        result.errMsg = errMsg;
        result.errDetail = errDetail;
        return result;
    }

    @Override
    public final String getUrlPath() {
        return "v1/traffic/track/upload";
    }

    @Override
    public final String getApiMethod() {
        return "reportDriverLocation";
    }
}
