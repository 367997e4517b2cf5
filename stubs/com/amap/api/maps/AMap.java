/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-memory map: keeps its overlays (markers, lines, polygons, texts) in drawing order and
 * its camera. Camera changes apply at once and are reported to the camera listener. The map
 * "loads" on the next main-looper turn after a load listener is set.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private int myLocationType;
    private float myLocationRotateAngle;
    private int renderFps = 60;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;

    /** view is the map view that shows this map (its size fits bounds), or null. */
    public AMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays);
        overlays.add(marker);
        invalidate();
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> markers = new ArrayList<>();
        for (MarkerOptions o : options) {
            markers.add(addMarker(o));
        }
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, overlays);
        overlays.add(line);
        invalidate();
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, overlays);
        overlays.add(polygon);
        invalidate();
        return polygon;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(options, overlays);
        overlays.add(text);
        invalidate();
        return text;
    }

    /** All overlays now on the map, in the order they were added. */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    public void clear() {
        overlays.clear();
        invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        setCamera(update);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        setCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    private void setCamera(CameraUpdate update) {
        int w = view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
        camera = update.apply(camera, w, h);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
        invalidate();
    }

    public float getMaxZoomLevel() {
        return CameraUpdate.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return CameraUpdate.MIN_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public void setPointToCenter(int x, int y) {
    }

    public void setRenderFps(int fps) {
        renderFps = fps;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Clicks a marker as a tap on it would: the listener decides; by default its info window shows. */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return false;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** Passes a touch of the map view to the touch listener. */
    public void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    private void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
