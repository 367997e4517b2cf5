/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import standin.map.MapData;

/** Looks a city up by name in cities.json (with or without its trailing 市). */
public class DistrictSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    /** False when the option has no city name. */
    public boolean searchDistrict(DistrictSearchOption option) {
        if (option == null || option.cityName.isEmpty()) {
            return false;
        }
        final DistrictResult result = new DistrictResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        String key = option.cityName.endsWith("市") ? option.cityName.substring(0, option.cityName.length() - 1) : option.cityName;
        for (JSONObject c : MapData.cities()) {
            String city = c.optString("city");
            if (city.equals(key) || city.equals(key + "市")) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.cityCode = c.optInt("bdCode");
                result.cityName = city;
                break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(result);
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
