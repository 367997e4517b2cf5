/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapView;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The work of the SDK's route-and-guidance page, for the app's page activity that shows
 * it: a plain map background with the callback's custom views. It plans a route to the params'
 * end (unless a route is there and no new one is asked for), starts guidance on it and reports to
 * the INaviInfoCallback: start, position, way-points, arrival; back closes it with onExitPage.
 * The host calls onCreate, onBackPressed and onDestroy from its own.
 */
public class AmapRoutePage {
    private final Activity activity;
    private AMapNavi navi;
    private INaviInfoCallback callback;
    private AmapNaviParams params;
    private final Listener listener = new Listener();

    public AmapRoutePage(Activity activity) {
        this.activity = activity;
    }

    /** Shows the page in the activity (after its super.onCreate) and plans or starts guidance. */
    public void onCreate() {
        params = AmapNaviPage.getInstance().getParams();
        callback = AmapNaviPage.getInstance().getCallback();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The custom navi view lies over the map, as the SDK's page draws it; the middle and
        // bottom views come under the map.
        FrameLayout mapArea = new FrameLayout(activity);
        mapArea.addView(new MapView(activity));
        root.addView(mapArea, new LinearLayout.LayoutParams(-1, 0, 1f));
        if (callback != null) {
            View naviView = callback.getCustomNaviView();
            if (naviView != null && naviView.getParent() == null) {
                mapArea.addView(naviView);
            }
            for (View v : new View[]{callback.getCustomMiddleView(), callback.getCustomNaviBottomView()}) {
                if (v != null && v.getParent() == null) {
                    root.addView(v);
                }
            }
        }
        activity.setContentView(root, new FrameLayout.LayoutParams(-1, -1));
        try {
            navi = AMapNavi.getInstance(activity);
        } catch (AMapException e) {
            if (callback != null) {
                callback.onInitNaviFailure();
            }
            return;
        }
        navi.addAMapNaviListener(listener);
        if (params == null || params.getEnd() == null) {
            return;
        }
        if (navi.getNaviPath() != null && !params.isNeedCalculateRouteWhenPresent()) {
            navi.startNavi(AMapNavi.GPSNaviMode);
            return;
        }
        List<NaviLatLng> from = new ArrayList<>();
        if (params.getStart() != null) {
            from.add(new NaviLatLng(params.getStart().getCoordinate().latitude, params.getStart().getCoordinate().longitude));
        }
        List<NaviLatLng> ways = new ArrayList<>();
        if (params.getWays() != null) {
            for (com.amap.api.maps.model.Poi p : params.getWays()) {
                ways.add(new NaviLatLng(p.getCoordinate().latitude, p.getCoordinate().longitude));
            }
        }
        NaviLatLng to = new NaviLatLng(params.getEnd().getCoordinate().latitude, params.getEnd().getCoordinate().longitude);
        navi.calculateDriveRoute(from, Collections.singletonList(to), ways, params.getRouteStrategy());
    }

    /** Back closes the page: the callback hears onExitPage (the host goes back after it). */
    public void onBackPressed() {
        if (callback != null) {
            callback.onExitPage(AmapPageType.NAVI.ordinal());
        }
    }

    /** Stops guidance as the page goes. */
    public void onDestroy() {
        if (navi != null) {
            navi.removeAMapNaviListener(listener);
            navi.stopNavi();
            if (params != null && params.isNeedDestroyDriveManagerInstanceWhenNaviExit()) {
                AMapNavi.destroy();
            }
        }
    }

    /** Turns the navigation events into the page's callback events. */
    private class Listener extends AMapNaviListenerAdapter {
        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            if (callback != null) {
                callback.onCalculateRouteSuccess(routeIds);
            }
            navi.startNavi(AMapNavi.GPSNaviMode);
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
            if (callback != null) {
                callback.onCalculateRouteFailure(errorCode);
            }
        }

        @Override
        public void onStartNavi(int type) {
            if (callback != null) {
                callback.onStartNavi(type);
            }
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (callback != null) {
                callback.onLocationChange(location);
            }
        }

        @Override
        public void onArrivedWayPoint(int wayID) {
            if (callback != null) {
                callback.onArrivedWayPoint(wayID);
            }
        }

        @Override
        public void onArriveDestination() {
            if (callback != null) {
                callback.onArriveDestination(false);
            }
        }
    }
}
