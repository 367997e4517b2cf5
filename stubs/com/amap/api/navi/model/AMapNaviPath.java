/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.map.MapData;

/**
 * A planned route: straight segments from the start through the way-points to the end. Its
 * length is the sum of the haversine lengths; its time is that length at SPEED_KMH.
 */
public class AMapNaviPath {
    /** The fixed driving speed of the stand-in, in km/h. */
    public static final double SPEED_KMH = MapData.SPEED_KMH;

    private final long pathid;
    private final int strategy;
    private final List<NaviLatLng> coords;
    private final List<NaviLatLng> wayPoints;
    private final int allLength;

    public AMapNaviPath(long pathid, int strategy, NaviLatLng start, List<NaviLatLng> wayPoints, NaviLatLng end) {
        this.pathid = pathid;
        this.strategy = strategy;
        this.wayPoints = wayPoints == null ? Collections.<NaviLatLng>emptyList() : new ArrayList<>(wayPoints);
        List<NaviLatLng> c = new ArrayList<>();
        c.add(start);
        c.addAll(this.wayPoints);
        c.add(end);
        this.coords = Collections.unmodifiableList(c);
        double length = 0;
        for (int i = 1; i < c.size(); i++) {
            length += distance(c.get(i - 1), c.get(i));
        }
        this.allLength = (int) Math.round(length);
    }

    static double distance(NaviLatLng a, NaviLatLng b) {
        return MapData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    public long getPathid() {
        return pathid;
    }

    public int getStrategy() {
        return strategy;
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds, at SPEED_KMH. */
    public int getAllTime() {
        return timeFor(allLength);
    }

    static int timeFor(double metres) {
        return (int) Math.round(metres / (SPEED_KMH / 3.6));
    }

    /** No road data: no traffic lights are known. */
    public int getTrafficLightCount() {
        return 0;
    }

    /** No tolls are known. */
    public int getTollCost() {
        return 0;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    public NaviLatLng getStartPoint() {
        return coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coords.get(coords.size() - 1);
    }

    public List<NaviLatLng> getWayPoint() {
        return wayPoints;
    }

    public int getStepsCount() {
        return coords.size() - 1;
    }
}
