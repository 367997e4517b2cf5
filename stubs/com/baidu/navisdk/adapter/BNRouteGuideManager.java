/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves
 * (native engine, GPS). Routes are planned from the input (straight segments, haversine, fixed
 * speed) and guidance drives the car along them on the main looper, then ends. Only the members
 * the app calls.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import standin.map.MapData;

/**
 * Guidance along the route planned by BaiduNaviManager: onCreate gives a plain guidance view and
 * starts driving at MapData.SPEED_KMH, one TICK_MS step at a time; at the end, or on back, the
 * listener hears onNaviGuideEnd.
 */
public class BNRouteGuideManager {
    public static final long TICK_MS = 1000;
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnNavigationListener listener;
    private double driven;
    private double total;
    private boolean running;

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.rgb(0x2B, 0x3A, 0x4A));
        view.setMinimumHeight(200);
        start();
        return view;
    }

    private void start() {
        handler.removeCallbacksAndMessages(null);
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
        total = 0;
        for (int i = 1; i < route.size(); i++) {
            BNRoutePlanNode a = route.get(i - 1);
            BNRoutePlanNode b = route.get(i);
            total += MapData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        driven = 0;
        running = true;
        tick();
    }

    private void tick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                driven += MapData.SPEED_KMH / 3.6 * TICK_MS / 1000.0;
                if (driven >= total) {
                    end();
                } else {
                    tick();
                }
            }
        }, TICK_MS);
    }

    private void end() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    /** Metres left to the end, or 0 when no guidance runs. */
    public int getRemainDistance() {
        return running ? (int) Math.round(total - driven) : 0;
    }

    /** Replaces the end of the route; guidance goes on from the start of the new leg. */
    public void resetEndNodeInNavi(BNRoutePlanNode end) {
        List<BNRoutePlanNode> route = new ArrayList<>(BaiduNaviManager.getInstance().getRoute());
        if (route.isEmpty()) {
            return;
        }
        route.set(route.size() - 1, end);
        BaiduNaviManager.getInstance().setRoute(route);
        if (running) {
            double done = driven;
            start();
            driven = Math.min(done, total);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Quits guidance (the listener hears onNaviGuideEnd). */
    public void onBackPressed(boolean showDialog) {
        if (running) {
            end();
        }
    }

    public void onDestroy() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }
}
