/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A change of the camera, applied by AMap.moveCamera/animateCamera. */
public final class CameraUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int paddingX;
    private final int paddingY;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, float zoomBy, LatLngBounds bounds, int paddingX, int paddingY) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }

    /** The camera after this update, for a view of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position;
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom + zoomBy;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            newZoom = zoomToFit(bounds, Math.max(1, width - 2 * paddingX), Math.max(1, height - 2 * paddingY));
        }
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    /** The largest Web-Mercator zoom (256-pixel tiles) at which the box fits the given pixels. */
    static float zoomToFit(LatLngBounds b, int width, int height) {
        double lonSpan = Math.max(1e-9, b.northeast.longitude - b.southwest.longitude);
        double ySpan = Math.max(1e-9, mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude));
        double zx = Math.log(width * 360.0 / (256.0 * lonSpan)) / Math.log(2);
        double zy = Math.log(height * 2 * Math.PI / (256.0 * ySpan)) / Math.log(2);
        return (float) Math.min(zx, zy);
    }

    private static double mercatorY(double lat) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }
}
