/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import android.app.Activity;

/**
 * The SDK's route-and-guidance page class: the app hands AmapNaviPage.showRouteActivity its own
 * page, which hosts the page's work (AmapRoutePage) in its own activity.
 */
public class AmapRouteActivity extends Activity {
}
