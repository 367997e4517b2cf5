/*
 * Stand-in for the app-facing part of the AMap trip-sharing SDK (com.amap.sctx), which shares the
 * driver's route with the passenger through the vendor server; no registry serves it. The route
 * manager plans the leg of the order state from the input (straight segments through the
 * way-points, haversine, fixed speed), draws it on the map it is given, follows the driver
 * positions and calls its callback. Nothing is sent. Only the members the app calls.
 */
package com.amap.sctx;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.map.MapData;

/**
 * The driver side of a shared trip. Order states: 1 going to the pick-up point, 2 waiting there,
 * 3 in service (to the end through the way-points), 4 done. In states 1 and 3 the leg from the
 * driver's position is planned (on a state change, a new order property or reCalculateRoute),
 * drawn, offered through onSelectRoute and reported with onCalculateRouteSuccess; each driver
 * position then reports what is left (onRouteStatusChange), the way-points reached and, within
 * ARRIVE_METRES of the leg's end, the arrival.
 */
public class DriverRouteManager {
    /** Distance at which a point counts as reached. */
    public static final double ARRIVE_METRES = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMap map;
    private final RouteOverlayOptions overlayOptions;
    private DriverRouteCallback callback;
    private OnSelectRouteListener selectRouteListener;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private OrderProperty orderProperty;
    private Poi start;
    private Poi end;
    private List<Poi> wayPoints = Collections.emptyList();
    private int orderState;
    private int naviType = 1;
    private boolean allowClientChooseRoute;
    private boolean multipleRouteNaviMode;
    private LatLng driverPosition;
    private List<LatLng> leg = Collections.emptyList();
    private int nextWayPoint;
    private boolean arrived;
    private int routeId = 1;
    private Marker carMarker;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline routeLine;

    public DriverRouteManager(Context context, AMap map, RouteOverlayOptions options, AMapPrivacyStatusListener privacyListener) {
        this.map = map;
        this.overlayOptions = options == null ? new RouteOverlayOptions() : options;
        if (privacyListener != null) {
            privacyListener.privacyStatusCallback(true);
        }
    }

    public void setMap(AMap map) {
        clearDrawing();
        this.map = map;
        draw();
    }

    public void setDriverRouteCallback(DriverRouteCallback callback) {
        this.callback = callback;
    }

    public void setOnSelectRouteListener(OnSelectRouteListener listener) {
        selectRouteListener = listener;
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        if (map != null) {
            map.setInfoWindowAdapter(adapter);
        }
    }

    public void setAllowingClientChooseRouteEnable(boolean allow) {
        allowClientChooseRoute = allow;
    }

    public void setMultipleRouteNaviMode(boolean mode) {
        multipleRouteNaviMode = mode;
    }

    /** 1 real guidance, 2 simulated. */
    public void setNaviType(int type) {
        naviType = type;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setSaveLogEnable(boolean enable) {
    }

    public void setOnlineCarHailingPlanRouteEnable(boolean enable) {
    }

    /**
     * Throws AMapException when the order has no id or no pick-up point. Another order than the
     * one held starts with no state (0) and so no leg, until its state is set.
     */
    public void setOrderProperty(OrderProperty property, Poi start, Poi end, List<Poi> wayPoints) throws AMapException {
        if (property == null || property.getOrderId() == null || start == null) {
            throw new AMapException("订单参数错误");
        }
        if (orderProperty != null && !property.getOrderId().equals(orderProperty.getOrderId())) {
            orderState = 0;
        }
        this.orderProperty = property;
        this.start = start;
        this.end = end;
        this.wayPoints = wayPoints == null ? Collections.<Poi>emptyList() : new ArrayList<>(wayPoints);
        reCalculateRoute();
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int state) {
        orderState = state;
        nextWayPoint = 0;
        arrived = false;
        reCalculateRoute();
    }

    /** Plans the leg of the order state from the driver's position (or the pick-up point). */
    public void reCalculateRoute() {
        Poi target = orderState == 1 ? start : orderState == 3 ? end : null;
        LatLng from = driverPosition != null ? driverPosition : orderState == 3 && start != null ? start.getCoordinate() : null;
        if (target == null || from == null) {
            leg = Collections.emptyList();
            draw();
            return;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        if (orderState == 3) {
            for (Poi p : wayPoints.subList(Math.min(nextWayPoint, wayPoints.size()), wayPoints.size())) {
                points.add(p.getCoordinate());
            }
        }
        points.add(target.getCoordinate());
        leg = points;
        routeId++;
        draw();
        final float length = (float) length(points);
        final long time = Math.round(length / (MapData.SPEED_KMH / 3.6));
        final String id = String.valueOf(routeId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onSelectRoute(Collections.singletonList(new NaviPathInfo(id, length, time)));
                callback.onCalculateRouteSuccess(new int[]{routeId});
                callback.onRouteStatusChange(length, time, length, time);
            }
        });
    }

    /** The passenger chose a route: only the planned one exists. */
    public void selectRoute(String id) {
        if (selectRouteListener != null) {
            selectRouteListener.onSelectRouteId(id, 1);
        }
    }

    /** A new driver position: moves the car and reports the rest of the leg and arrivals. */
    public void setDriverPosition(LatLng position) {
        boolean first = driverPosition == null;
        driverPosition = position;
        if (first && (orderState == 1 || orderState == 3)) {
            reCalculateRoute();
        }
        if (carMarker != null) {
            carMarker.setPosition(position);
        } else {
            draw();
        }
        if (leg.isEmpty() || callback == null || arrived) {
            return;
        }
        int ways = orderState == 3 ? wayPoints.size() : 0;
        while (nextWayPoint < ways && MapData.distance(position.latitude, position.longitude,
                wayPoints.get(nextWayPoint).getCoordinate().latitude, wayPoints.get(nextWayPoint).getCoordinate().longitude) <= ARRIVE_METRES) {
            callback.onArriveWayPoint(new WayPointInfo(nextWayPoint, wayPoints.get(nextWayPoint)));
            nextWayPoint++;
        }
        List<LatLng> rest = new ArrayList<>();
        rest.add(position);
        rest.addAll(remainingTargets());
        float left = (float) length(rest);
        long time = Math.round(left / (MapData.SPEED_KMH / 3.6));
        float all = (float) length(leg);
        callback.onRouteStatusChange(left, time, all, Math.round(all / (MapData.SPEED_KMH / 3.6)));
        LatLng target = leg.get(leg.size() - 1);
        if (MapData.distance(position.latitude, position.longitude, target.latitude, target.longitude) <= ARRIVE_METRES) {
            arrived = true;
            if (orderState == 1) {
                callback.onArrivePickUpPosition();
            } else {
                callback.onArriveDestination();
            }
        }
    }

    /** The way-points not yet reached and the leg's end. */
    private List<LatLng> remainingTargets() {
        List<LatLng> rest = new ArrayList<>();
        if (orderState == 3) {
            for (Poi p : wayPoints.subList(Math.min(nextWayPoint, wayPoints.size()), wayPoints.size())) {
                rest.add(p.getCoordinate());
            }
        }
        rest.add(leg.get(leg.size() - 1));
        return rest;
    }

    private static double length(List<LatLng> points) {
        double d = 0;
        for (int i = 1; i < points.size(); i++) {
            d += MapData.distance(points.get(i - 1).latitude, points.get(i - 1).longitude, points.get(i).latitude, points.get(i).longitude);
        }
        return d;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getStartPointMarker() {
        return startMarker;
    }

    private void clearDrawing() {
        for (Marker m : new Marker[]{carMarker, startMarker, endMarker}) {
            if (m != null) {
                m.remove();
            }
        }
        if (routeLine != null) {
            routeLine.remove();
        }
        carMarker = startMarker = endMarker = null;
        routeLine = null;
    }

    /** Draws the car, the order's ends and the planned leg on the map. */
    private void draw() {
        if (map == null) {
            return;
        }
        clearDrawing();
        if (driverPosition != null) {
            carMarker = map.addMarker(new MarkerOptions().position(driverPosition).icon(overlayOptions.getCarIcon()));
        }
        if (start != null) {
            startMarker = map.addMarker(new MarkerOptions().position(start.getCoordinate()).icon(overlayOptions.getStartPointIcon()));
        }
        if (end != null) {
            endMarker = map.addMarker(new MarkerOptions().position(end.getCoordinate()).icon(overlayOptions.getEndPointIcon()));
        }
        if (leg.size() > 1) {
            routeLine = map.addPolyline(new PolylineOptions().width(overlayOptions.getRouteLineWidth()).color(Color.rgb(0x21, 0x96, 0xF3)).addAll(leg));
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        clearDrawing();
        callback = null;
        selectRouteListener = null;
    }

    /** Events of the shared trip. */
    public interface DriverRouteCallback {
        void onRouteStatusChange(float remainingDistance, long estimatedTime, float distance, long duration);

        void onError(int errorCode, String errorDesc);

        void onCalculateRouteFailure();

        void onCalculateRouteSuccess(int[] routeIds);

        void onArrivePickUpPosition();

        void onArriveDestination();

        void onArriveWayPoint(WayPointInfo wayPointInfo);

        void onOnceOverSpeed(OnceOverSpeedInfo info);

        boolean onSelectRoute(List<NaviPathInfo> routes);
    }

    /** Told which route the passenger chose. */
    public interface OnSelectRouteListener {
        void onSelectRouteId(String routeId, int source);
    }
}
