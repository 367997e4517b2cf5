/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-memory map: keeps its overlays in drawing order, the shown info window and the map
 * status. Status changes apply at once and are reported to the status listener. The map "loads"
 * on the next main-looper turn after a load callback is set.
 */
public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f, 0f);
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;

    /** view is the map view that shows this map (its size fits bounds), or null. */
    public BaiduMap(View view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.owner = overlays;
        overlays.add(o);
        invalidate();
        return o;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay o : new ArrayList<>(overlays)) {
            o.remove();
        }
        infoWindow = null;
        invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        int w = view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
        status = update.apply(status, w, h);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
        invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public InfoWindow getShownInfoWindow() {
        return infoWindow;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Clicks a marker as a tap on it would. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    private void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
