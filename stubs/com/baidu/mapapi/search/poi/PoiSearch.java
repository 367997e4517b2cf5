/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.map.MapData;

/** Place search over places.json: by keyword in a city, or around a point (nearest first). */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** False for an empty keyword. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword.trim().isEmpty()) {
            return false;
        }
        List<JSONObject> found = MapData.findPlaces(option.keyword.trim(), option.city);
        int from = option.pageNum * option.pageCapacity;
        post(found.subList(Math.min(from, found.size()), Math.min(from + option.pageCapacity, found.size())));
        return true;
    }

    /** False without a point. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        double[] gcj = MapData.bdToGcj(option.location.latitude, option.location.longitude);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : MapData.placesNear(gcj[0], gcj[1], option.radius)) {
            if (option.keyword.isEmpty() || p.optString("name").contains(option.keyword) || p.optString("address").contains(option.keyword)) {
                found.add(p);
            }
        }
        post(found.subList(0, Math.min(option.pageCapacity, found.size())));
        return true;
    }

    private void post(List<JSONObject> places) {
        final PoiResult result = new PoiResult();
        if (places.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = new ArrayList<>();
            for (JSONObject p : places) {
                result.pois.add(PoiInfo.fromPlace(p));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
