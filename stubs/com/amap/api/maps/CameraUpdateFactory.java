/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Makes camera changes. */
public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, null, 0, null, 0, 0);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(null, target, null, 0, null, 0, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(null, target, zoom, 0, null, 0, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, null, zoom, 0, null, 0, 0);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, null, 1, null, 0, 0);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, null, -1, null, 0, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, null, 0, bounds, padding, padding);
    }

    /** Fits the box into a width x height area with the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, null, null, 0, bounds, padding, padding);
    }
}
