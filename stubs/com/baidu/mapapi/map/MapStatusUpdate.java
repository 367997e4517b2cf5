/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A change of the map status, applied by BaiduMap.setMapStatus/animateMapStatus. */
public final class MapStatusUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this update, for a view of viewWidth x viewHeight pixels. */
    MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
        LatLng t = target != null ? target : current.target;
        float z = zoom != null ? zoom : current.zoom;
        if (bounds != null) {
            t = bounds.getCenter();
            int w = width > 0 ? width : viewWidth;
            int h = height > 0 ? height : viewHeight;
            double lonSpan = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
            double latSpan = Math.max(1e-9, bounds.northeast.latitude - bounds.southwest.latitude);
            double zx = Math.log(w * 360.0 / (256.0 * lonSpan)) / Math.log(2);
            double zy = Math.log(h * 170.0 / (256.0 * latSpan)) / Math.log(2);
            z = (float) Math.min(zx, zy);
        }
        return new MapStatus(t, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)), current.rotate, current.overlook);
    }
}
