/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Suggestions for typed text. */
public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /** A suggested place: name (key), city, district, BD-09 point and id. */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
        public String address;
    }
}
