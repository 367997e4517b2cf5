/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.map.MapData;

/**
 * Place search over places.json: by keyword in a city ("全国" or empty = anywhere), or around a
 * point within a radius (nearest first), one page at a time; or one place by id.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** The page of places the query asks for, computed now. */
    public PoiResult searchPOI() {
        String keyword = query.keyword.replace("\"", "");
        String city = "全国".equals(query.city) ? "" : query.city;
        List<JSONObject> found;
        if (bound != null) {
            found = new ArrayList<>();
            for (JSONObject p : MapData.placesNear(bound.center.getLatitude(), bound.center.getLongitude(), bound.radius)) {
                if (keyword.isEmpty() || p.optString("name").contains(keyword) || p.optString("address").contains(keyword)) {
                    found.add(p);
                }
            }
        } else {
            found = MapData.findPlaces(keyword, city);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            JSONObject p = found.get(i);
            int distance = bound == null ? -1 : (int) Math.round(MapData.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.optDouble("lat"), p.optDouble("lon")));
            page.add(PoiItem.fromPlace(p, distance));
        }
        return new PoiResult(query, page, (found.size() + query.pageSize - 1) / query.pageSize);
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** onPoiItemSearched with the place, or null and an error code when the id is unknown. */
    public void searchPOIIdAsyn(String id) {
        final JSONObject p = MapData.placeById(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiItemSearched(p == null ? null : PoiItem.fromPlace(p, -1),
                            p == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** Keyword, place type and city (name or code) of a search, and the page wanted. */
    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageNum = 1;
        int pageSize = 20;
        boolean distanceSort = true;
        boolean subPois;

        public Query(String keyword, String type) {
            this(keyword, type, "");
        }

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type;
            this.city = city == null ? "" : city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setDistanceSort(boolean sort) {
            distanceSort = sort;
        }

        public void requireSubPois(boolean require) {
            subPois = require;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }
    }

    /** A circle around a point, radius in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }
}
