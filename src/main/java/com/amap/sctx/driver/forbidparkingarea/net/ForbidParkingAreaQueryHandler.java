package com.amap.sctx.driver.forbidparkingarea.net;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.Logger;
import com.amap.sctx.request.ApiRequest;
import com.amap.sctx.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CryptoUtils;

public final class ForbidParkingAreaQueryHandler extends ApiRequest {

    public ForbidParkingAreaQueryHandler(Context context, ForbidParkingAreaParams params) {
        super(context, params);
        useCustomEntity = true;
    }

    @Override
    public final Object parse(String paramString) throws Throwable {
        return parseResponse(paramString);
    }

    /**
     * Builds a response whose error code is 0 on success. Server code 10000 means success; any
     * other code is kept as is, and a reply without errcode gives -1.
     */
    private static ForbidParkingAreaResponse parseResponse(String str) throws Throwable {
        int resultCode = 0;
        JSONObject object = new JSONObject(str);
        ForbidParkingAreaResponse response = new ForbidParkingAreaResponse();

        int errorCode = object.optInt("errcode", -1);
        String errorMsg = object.optString("errmsg");
        String errDetail = object.optString("errdetail");

        response.setErrorMessage(errorMsg);
        response.setErrorDetail(errDetail);

        // On success, data or forbidInfos may be missing. The response then has no infos and still
        // reports code 0.
        if (errorCode == 10000) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                String uuid = data.optString("uuid");
                response.setUuid(uuid);

                JSONArray jsonArray = data.optJSONArray("forbidInfos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<ForbidParkingAreaInfo> infos = new ArrayList<ForbidParkingAreaInfo>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an entry is not an object, and that fails the
                        // whole parse.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ForbidParkingAreaInfo info = new ForbidParkingAreaInfo();
                        int forbidType = jsonObject.optInt("forbidType", 0);
                        long forbidTime = jsonObject.optLong("forbidTime", 0);

                        info.setForbidType(forbidType);
                        info.setForbidTime(forbidTime);

                        // An area with an empty linkCroos string gets no points and is later
                        // skipped when drawing.
                        String points = jsonObject.optString("linkCroos");
                        if (!TextUtils.isEmpty(points)) {
                            List<LatLng> latLngs = RequestUtils.parseLatLngList(points);
                            info.setPoints(latLngs);
                        }

                        infos.add(info);
                    }

                    response.setInfos(infos);
                }

            }
        } else {
            resultCode = errorCode;
        }

        response.setErrorCode(resultCode);
        return response;
    }

    private boolean logErrors = true;

    @Override
    public String getRequestBody() {
        String str = null;
        try {
            if (requestParams != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("cpOrderId", ((ForbidParkingAreaParams)requestParams).getOrderId());
                LatLng start = ((ForbidParkingAreaParams)requestParams).getStartPoint();
                // A missing start or end point is sent as the string "0", while real coordinates
                // go as numbers.
                if (start != null) {
                    jsonObject.put("startLon", start.longitude);
                    jsonObject.put("startLat", start.latitude);
                } else {
                    jsonObject.put("startLon", "0");
                    jsonObject.put("startLat", "0");
                }
                LatLng end = ((ForbidParkingAreaParams)requestParams).getEndPoint();
                if (end != null) {
                    jsonObject.put("endLon", end.longitude);
                    jsonObject.put("endLat", end.latitude);
                } else {
                    jsonObject.put("endLon", "0");
                    jsonObject.put("endLat", "0");
                }

                jsonObject.put("currentStatus", ((ForbidParkingAreaParams)requestParams).getStatus());
                jsonObject.put("linkIds", ((ForbidParkingAreaParams)requestParams).getLinkIds());
                jsonObject.put("uuid", ((ForbidParkingAreaParams)requestParams).getUuid());

                str = jsonObject.toString();
            }
        } catch (Throwable th) {
        }

        return str;
    }

    /**
     * The body is encoded once and then reused on every later call, so changes to the params after
     * the first call are not sent.
     */
    private byte[] cachedBytes;
    @Override
    public byte[] getEntityBytes() {
        synchronized (this) {
            if (cachedBytes != null) {
                return cachedBytes;
            }

            String json = getRequestBody();
            try {
                cachedBytes = RequestUtils.encodeBytes(json.getBytes("utf-8"));
                return cachedBytes;
            } catch (Throwable th) {
                Logger.error(logErrors,
                        "getEntityBytes 异常！！",
                        LogContext.create(null, new LogCallSite(false, "ForbidParkingAreaQueryHandler",
                                "getEntityBytes")), th);

                // If UTF-8 encoding fails, the platform default charset is used instead.
                return RequestUtils.encodeBytes(json.getBytes());
            }
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>(8);
        String key = CryptoUtils.getApiKey(context);

        params.put("key", key);
        params.put("cipher", "1");
        return params;

    }

    @Override
    public Map<String, String> getRequestHead() {
        Map<String, String> mapHead = super.getRequestHead();
        // Set after the base headers are taken, so it replaces any Content-Type they already hold.
        mapHead.put("Content-Type", "application/json");
        return mapHead;
    }

    @Override
    public String getUrlPath() {
        return "v1/transportation/forbid/info";
    }
}
