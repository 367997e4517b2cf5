/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.util.List;

import standin.map.MapData;

/**
 * Point to address. A place of places.json within the option's radius gives its full address;
 * else the nearest place anywhere gives the region; with no places the result is RESULT_NOT_FOUND.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** False when the option has no point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        double[] gcj = MapData.bdToGcj(option.location.latitude, option.location.longitude);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<JSONObject> near = MapData.placesNear(gcj[0], gcj[1], option.radius);
        boolean exact = !near.isEmpty();
        if (!exact) {
            near = MapData.placesNear(gcj[0], gcj[1], Double.MAX_VALUE);
        }
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            JSONObject p = near.get(0);
            ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
            a.province = p.optString("province");
            a.city = p.optString("city");
            a.district = p.optString("district");
            a.street = exact ? p.optString("street") : "";
            a.streetNumber = exact ? p.optString("number") : "";
            a.adcode = p.optString("adCode");
            result.addressDetail = a;
            result.address = exact ? p.optString("address") : a.province + a.city + a.district;
            for (JSONObject c : MapData.cities()) {
                if (c.optString("city").equals(a.city)) {
                    result.cityCode = c.optInt("bdCode");
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
