/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

/** What the route page navigates: start (null = here), way-points, end, and its options. */
public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    private int routeStrategy;
    private boolean useInnerVoice = true;
    private AmapNaviTheme theme = AmapNaviTheme.BLUE;
    private boolean showExitNaviDialog = true;
    private boolean trafficEnabled;
    private boolean needCalculateRouteWhenPresent = true;
    private boolean needDestroyDriveManagerInstanceWhenNaviExit = true;
    private boolean multipleRouteNaviMode;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWays() {
        return ways;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }

    public AmapPageType getPageType() {
        return pageType;
    }

    public AmapNaviParams setRouteStrategy(int strategy) {
        routeStrategy = strategy;
        return this;
    }

    public int getRouteStrategy() {
        return routeStrategy;
    }

    public AmapNaviParams setUseInnerVoice(boolean use) {
        useInnerVoice = use;
        return this;
    }

    public AmapNaviParams setTheme(AmapNaviTheme theme) {
        this.theme = theme;
        return this;
    }

    public AmapNaviParams setShowExitNaviDialog(boolean show) {
        showExitNaviDialog = show;
        return this;
    }

    public AmapNaviParams setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        return this;
    }

    public AmapNaviParams setNeedCalculateRouteWhenPresent(boolean need) {
        needCalculateRouteWhenPresent = need;
        return this;
    }

    public boolean isNeedCalculateRouteWhenPresent() {
        return needCalculateRouteWhenPresent;
    }

    public AmapNaviParams setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean need) {
        needDestroyDriveManagerInstanceWhenNaviExit = need;
        return this;
    }

    public boolean isNeedDestroyDriveManagerInstanceWhenNaviExit() {
        return needDestroyDriveManagerInstanceWhenNaviExit;
    }

    public AmapNaviParams setMultipleRouteNaviMode(boolean mode) {
        multipleRouteNaviMode = mode;
        return this;
    }
}
