/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The head-up display: a plain black panel. */
public class AMapHudView extends FrameLayout {
    private AMapHudViewListener listener;

    public AMapHudView(Context context) {
        this(context, null);
    }

    public AMapHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setHudViewListener(AMapHudViewListener listener) {
        this.listener = listener;
    }
}
