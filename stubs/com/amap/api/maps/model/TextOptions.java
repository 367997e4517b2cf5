/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.model;

import android.graphics.Typeface;

/** A text label to put on the map. */
public final class TextOptions {
    private LatLng position;
    private String text;
    private int backgroundColor;
    private int fontColor;
    private int fontSize;
    private Typeface typeface;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
