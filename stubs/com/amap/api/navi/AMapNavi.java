/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.map.MapData;

/**
 * The navigation singleton. calculateDriveRoute plans one straight-segment route (start, the
 * way-points in order, end) and reports it on the main looper; startNavi then drives the car along
 * it, one TICK_MS step at a time at AMapNaviPath.SPEED_KMH, reporting position and progress,
 * each way-point passed, and the arrival. The start, when not given, is the device's last fix from
 * Android's LocationManager. Place ids are looked up in the stand-in's places.json.
 */
public class AMapNavi {
    /** Guidance types of startNavi. */
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    /** Length of one guidance step. */
    public static final long TICK_MS = 1000;
    /** Error codes of a failed calculation. */
    public static final int ERROR_START_POINT = 3;
    public static final int ERROR_END_POINT = 6;

    private static AMapNavi instance;
    private static boolean naviStarted;
    private static FullLinkLogCallback fullLinkLogCallback;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler guidance = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath naviPath;
    private int nextPathId = 12;
    private boolean useInnerVoice;
    private AMapCarInfo carInfo;
    private double driven;
    private int nextWayPoint;

    private AMapNavi(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** Stops guidance and drops the singleton with its routes and listeners. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance = null;
        }
    }

    public static boolean isNaviStarted() {
        return naviStarted;
    }

    public static void setTtsPlaying(boolean playing) {
    }

    public static FullLinkLogCallback getFullLinkLogCallback() {
        return fullLinkLogCallback;
    }

    public static void setFullLinkLogCallback(FullLinkLogCallback callback) {
        fullLinkLogCallback = callback;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    public void setCarInfo(AMapCarInfo info) {
        carInfo = info;
    }

    /**
     * Route-strategy code of the multi-route choices: 10 plain, 12 avoid jams, 13 no highway,
     * 14 save tolls, 15 jams+no highway, 16 no highway+tolls, 17 jams+tolls, 18 all three,
     * 19 highway first, 20 highway first+jams. No highway and highway first exclude each other:
     * that asks for -1.
     */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway || prioritiseHighway && avoidCost) {
            return -1;
        }
        if (prioritiseHighway) {
            return congestion ? 20 : 19;
        }
        if (congestion && avoidHighway && avoidCost) {
            return 18;
        }
        if (congestion && avoidCost) {
            return 17;
        }
        if (avoidHighway && avoidCost) {
            return 16;
        }
        if (congestion && avoidHighway) {
            return 15;
        }
        if (avoidCost) {
            return 14;
        }
        if (avoidHighway) {
            return 13;
        }
        return congestion ? 12 : 10;
    }

    /** Plans start -> way-points -> end; a missing start is the device's last fix. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        NaviLatLng start = from != null && !from.isEmpty() ? from.get(0) : deviceFix();
        NaviLatLng end = to != null && !to.isEmpty() ? to.get(0) : null;
        return plan(start, wayPoints, end, strategy);
    }

    /** Plans from the device's last fix. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculateDriveRoute(null, to, wayPoints, strategy);
    }

    /** Plans between places given by id; a null start id is the device's last fix. */
    public boolean calculateDriveRoute(String startPoiId, String endPoiId, List<String> wayPoiIds, int strategy) {
        List<NaviLatLng> ways = new ArrayList<>();
        if (wayPoiIds != null) {
            for (String id : wayPoiIds) {
                NaviLatLng p = place(id);
                if (p == null) {
                    return false;
                }
                ways.add(p);
            }
        }
        NaviLatLng start = startPoiId == null ? deviceFix() : place(startPoiId);
        return plan(start, ways, place(endPoiId), strategy);
    }

    public boolean calculateDriveRoute(String endPoiId, List<String> wayPoiIds, int strategy) {
        return calculateDriveRoute(null, endPoiId, wayPoiIds, strategy);
    }

    private static NaviLatLng place(String id) {
        JSONObject p = id == null ? null : MapData.placeById(id);
        return p == null ? null : new NaviLatLng(p.optDouble("lat"), p.optDouble("lon"));
    }

    private NaviLatLng deviceFix() {
        Location l = MapData.lastDeviceFix(context);
        if (l == null) {
            return null;
        }
        double[] gcj = MapData.wgsToGcj(l.getLatitude(), l.getLongitude());
        return new NaviLatLng(gcj[0], gcj[1]);
    }

    private boolean plan(final NaviLatLng start, final List<NaviLatLng> wayPoints, final NaviLatLng end, final int strategy) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapCalcRouteResult result = new AMapCalcRouteResult();
                if (start == null || end == null) {
                    int code = start == null ? ERROR_START_POINT : ERROR_END_POINT;
                    result.setErrorCode(code);
                    result.setErrorDescription(start == null ? "起点错误" : "终点错误");
                    for (AMapNaviListener l : listeners) {
                        l.onCalculateRouteFailure(code);
                        l.onCalculateRouteFailure(result);
                    }
                    return;
                }
                int id = nextPathId++;
                AMapNaviPath path = new AMapNaviPath(id, strategy, start, wayPoints, end);
                paths.clear();
                paths.put(id, path);
                naviPath = path;
                int[] ids = {id};
                result.setRouteid(ids);
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(result);
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /** Makes one of the planned routes the one to drive; false for an unknown id. */
    public boolean selectRouteId(int id) {
        AMapNaviPath p = paths.get(id);
        if (p == null) {
            return false;
        }
        naviPath = p;
        return true;
    }

    /** No traffic is known: the rest of the route is one "unknown" stretch. */
    public List<AMapTrafficStatus> getTrafficStatuses(int startPos, int distance) {
        if (naviPath == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new AMapTrafficStatus(naviPath.getAllLength(), 0));
    }

    /** Starts guidance along the selected route; false when none is planned. */
    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        stopNavi();
        naviStarted = true;
        driven = 0;
        nextWayPoint = 0;
        for (AMapNaviListener l : listeners) {
            l.onStartNavi(type);
        }
        tick(type);
        return true;
    }

    private void tick(final int type) {
        guidance.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!naviStarted || naviPath == null) {
                    return;
                }
                driven = Math.min(naviPath.getAllLength(), driven + AMapNaviPath.SPEED_KMH / 3.6 * TICK_MS / 1000.0);
                report();
                if (driven >= naviPath.getAllLength()) {
                    naviStarted = false;
                    for (AMapNaviListener l : listeners) {
                        l.onArriveDestination();
                        if (type == EmulatorNaviMode) {
                            l.onEndEmulatorNavi();
                        }
                    }
                    return;
                }
                tick(type);
            }
        }, TICK_MS);
    }

    /** Reports the position "driven" metres along the route, and each way-point reached. */
    private void report() {
        List<NaviLatLng> c = naviPath.getCoordList();
        double left = driven;
        int step = 0;
        NaviLatLng pos = c.get(c.size() - 1);
        float bearing = 0;
        for (int i = 1; i < c.size(); i++) {
            NaviLatLng a = c.get(i - 1);
            NaviLatLng b = c.get(i);
            double seg = MapData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            bearing = (float) Math.toDegrees(Math.atan2(b.getLongitude() - a.getLongitude(), b.getLatitude() - a.getLatitude()));
            if (left <= seg || i == c.size() - 1) {
                double f = seg == 0 ? 1 : Math.min(1, left / seg);
                pos = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f, a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
                step = i - 1;
                break;
            }
            left -= seg;
        }
        int ways = naviPath.getWayPoint().size();
        List<NaviLatLng> ahead = naviPath.getWayPoint().subList(Math.min(ways, Math.max(step, nextWayPoint)), ways);
        int retain = (int) Math.round(naviPath.getAllLength() - driven);
        AMapNaviLocation location = new AMapNaviLocation(pos, (float) AMapNaviPath.SPEED_KMH, bearing, System.currentTimeMillis());
        NaviInfo info = new NaviInfo(naviPath.getPathid(), retain, (int) Math.round(retain / (AMapNaviPath.SPEED_KMH / 3.6)), step, ahead.toArray(new NaviLatLng[0]));
        for (AMapNaviListener l : listeners) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
        }
        while (nextWayPoint < ways && step > nextWayPoint) {
            for (AMapNaviListener l : listeners) {
                l.onArrivedWayPoint(nextWayPoint);
            }
            nextWayPoint++;
        }
    }

    public void stopNavi() {
        naviStarted = false;
        guidance.removeCallbacksAndMessages(null);
    }

    /** Receives the navigation SDK's full-link log lines. */
    public interface FullLinkLogCallback {
        void onLogCallback(String log, long time);
    }
}
