/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain light background that holds one in-memory AMap. */
public class MapView extends FrameLayout {
    /** The background every stand-in map view draws. */
    public static final int BACKGROUND = Color.rgb(0xEA, 0xE6, 0xDF);

    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }
}
