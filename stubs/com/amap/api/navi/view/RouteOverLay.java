/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

/** Draws a planned route on a map as one line. */
public class RouteOverLay {
    private final AMap map;
    private final AMapNaviPath path;
    private Polyline line;
    private RouteOverlayOptions options;
    private boolean trafficLine;
    private float transparency = 1f;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.options = options;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    /** 0 (clear) to 1 (opaque). */
    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (line != null) {
            addToMap();
        }
    }

    public void addToMap() {
        removeFromMap();
        if (path == null) {
            return;
        }
        PolylineOptions o = new PolylineOptions().width(20f).color(Color.argb((int) (255 * transparency), 0x21, 0x96, 0xF3));
        for (NaviLatLng p : path.getCoordList()) {
            o.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        line = map.addPolyline(o);
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Moves the camera to show the whole route. */
    public void zoomToSpan() {
        if (path == null) {
            return;
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (NaviLatLng p : path.getCoordList()) {
            b.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
    }
}
