/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The points, width and colours of a new line. */
public final class PolylineOptions {
    public enum LineCapType { LineCapButt, LineCapSquare, LineCapArrow, LineCapRound }

    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private List<Integer> colorValues;
    private BitmapDescriptor customTexture;
    private LineCapType lineCapType = LineCapType.LineCapButt;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        points.addAll(newPoints);
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colorValues = colors;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        this.customTexture = texture;
        return this;
    }

    public PolylineOptions lineCapType(LineCapType type) {
        this.lineCapType = type;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }
}
