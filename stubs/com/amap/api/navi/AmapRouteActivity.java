/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's route-and-guidance page (AmapRoutePage does its work); an app's own page class, handed
 * to AmapNaviPage.showRouteActivity, may host that work in its own activity.
 */
public class AmapRouteActivity extends Activity {
    private final AmapRoutePage page = new AmapRoutePage(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        page.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }
}
