/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;

import standin.map.MapData;

/** Looks a city up by name in cities.json (the name with or without its trailing 市). */
public class DistrictSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public DistrictResult searchDistrict() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        String key = query.keywords.endsWith("市") ? query.keywords.substring(0, query.keywords.length() - 1) : query.keywords;
        for (JSONObject c : MapData.cities()) {
            String city = c.optString("city");
            if (!key.isEmpty() && (city.equals(key) || city.equals(key + "市"))) {
                items.add(new DistrictItem(city, c.optString("code"), c.optString("adCode")));
            }
        }
        return new DistrictResult(query, items);
    }

    public void searchDistrictAsyn() {
        final DistrictResult result = searchDistrict();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
