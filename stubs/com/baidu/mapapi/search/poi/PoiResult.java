/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** One page of places found; RESULT_NOT_FOUND when there is none. */
public class PoiResult extends SearchResult {
    List<PoiInfo> pois;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
