/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/** An AMapNaviListener that ignores every event (the stand-in's own pages extend it). */
class AMapNaviListenerAdapter implements AMapNaviListener {
    public void onInitNaviFailure() { }
    public void onInitNaviSuccess() { }
    public void onStartNavi(int type) { }
    public void onTrafficStatusUpdate() { }
    public void onLocationChange(AMapNaviLocation location) { }
    public void onGetNavigationText(int type, String text) { }
    public void onGetNavigationText(String text) { }
    public void onEndEmulatorNavi() { }
    public void onArriveDestination() { }
    public void onCalculateRouteFailure(int errorInfo) { }
    public void onCalculateRouteFailure(AMapCalcRouteResult result) { }
    public void onCalculateRouteSuccess(int[] routeIds) { }
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) { }
    public void onReCalculateRouteForYaw() { }
    public void onReCalculateRouteForTrafficJam() { }
    public void onArrivedWayPoint(int wayID) { }
    public void onGpsOpenStatus(boolean enabled) { }
    public void onNaviInfoUpdate(NaviInfo naviInfo) { }
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) { }
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) { }
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) { }
    public void showCross(AMapNaviCross cross) { }
    public void hideCross() { }
    public void showModeCross(AMapModelCross cross) { }
    public void hideModeCross() { }
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) { }
    public void showLaneInfo(AMapLaneInfo laneInfo) { }
    public void hideLaneInfo() { }
    public void notifyParallelRoad(int type) { }
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) { }
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) { }
    public void updateAimlessModeStatistics(AimLessModeStat stat) { }
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) { }
    public void onPlayRing(int type) { }
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) { }
    public void onGpsSignalWeak(boolean weak) { }
}
