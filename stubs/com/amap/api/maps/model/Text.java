/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.model;

import java.util.List;

/** A text label on the map; remove() takes it off the map's list. */
public final class Text {
    private final List<Object> overlays;
    private final TextOptions options;

    public Text(TextOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public String getText() {
        return options.getText();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void remove() {
        overlays.remove(this);
    }
}
