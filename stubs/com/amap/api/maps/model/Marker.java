/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A marker on the map: its state is kept, and remove() takes it off the map's list. */
public final class Marker {
    private final List<Object> overlays;
    private LatLng position;
    private String title;
    private String snippet;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private boolean visible;
    private float zIndex;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker; overlays is the map's list that holds it. */
    public Marker(MarkerOptions options, List<Object> overlays) {
        this.overlays = overlays;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icons.addAll(options.getIcons());
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public void remove() {
        overlays.remove(this);
        infoWindowShown = false;
    }

    public boolean isRemoved() {
        return !overlays.contains(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
