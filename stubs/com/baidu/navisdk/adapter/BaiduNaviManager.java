/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves
 * (native engine, GPS). Routes are planned from the input (straight segments, haversine, fixed
 * speed) and guidance drives the car along them on the main looper, then ends. Only the members
 * the app calls.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation singleton. init reports success at once (there is no key check to pass: the
 * engine is a stand-in); launchNavigator plans through the nodes and tells the listener to open
 * the guidance page, which BNRouteGuideManager then drives.
 */
public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private BNOuterTTSPlayerCallback ttsCallback;
    private List<BNRoutePlanNode> route = new ArrayList<>();

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
                     BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, Object ttsStateListener) {
        this.ttsCallback = ttsCallback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                inited = true;
                if (listener != null) {
                    listener.initStart();
                    listener.initSuccess();
                }
            }
        });
    }

    public boolean isNaviInited() {
        return inited;
    }

    /** False with fewer than two nodes; else the listener hears onJumpToNavigator. */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav, final RoutePlanListener listener) {
        if (!inited || nodes == null || nodes.size() < 2) {
            return false;
        }
        route = new ArrayList<>(nodes);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJumpToNavigator();
                }
            }
        });
        return true;
    }

    /** The nodes of the last planned route. */
    List<BNRoutePlanNode> getRoute() {
        return route;
    }

    void setRoute(List<BNRoutePlanNode> route) {
        this.route = route;
    }

    BNOuterTTSPlayerCallback getTtsCallback() {
        return ttsCallback;
    }

    public void uninit() {
        inited = false;
        route = new ArrayList<>();
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }
}
