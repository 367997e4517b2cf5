/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** One page of places found. */
public final class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public int getPageCount() {
        return pageCount;
    }
}
