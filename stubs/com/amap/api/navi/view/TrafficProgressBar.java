/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.List;

/** A bar of the route driven so far (total length vs. what is left). */
public class TrafficProgressBar extends ProgressBar {

    public TrafficProgressBar(Context context) {
        this(context, null);
    }

    public TrafficProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setBackgroundColor(Color.LTGRAY);
    }

    public void update(int totalLength, int retainDistance, List<AMapTrafficStatus> statuses) {
        setMax(Math.max(1, totalLength));
        setProgress(Math.max(0, totalLength - retainDistance));
    }
}
