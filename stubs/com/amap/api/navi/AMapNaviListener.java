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

/** Route-calculation and guidance events. */
public interface AMapNaviListener {
    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int type);

    void onTrafficStatusUpdate();

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(int type, String text);

    void onGetNavigationText(String text);

    void onEndEmulatorNavi();

    void onArriveDestination();

    void onCalculateRouteFailure(int errorInfo);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onReCalculateRouteForYaw();

    void onReCalculateRouteForTrafficJam();

    void onArrivedWayPoint(int wayID);

    void onGpsOpenStatus(boolean enabled);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void updateCameraInfo(AMapNaviCameraInfo[] infos);

    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);

    void showCross(AMapNaviCross cross);

    void hideCross();

    void showModeCross(AMapModelCross cross);

    void hideModeCross();

    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);

    void showLaneInfo(AMapLaneInfo laneInfo);

    void hideLaneInfo();

    void notifyParallelRoad(int type);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);

    void updateAimlessModeStatistics(AimLessModeStat stat);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);

    void onPlayRing(int type);

    void onNaviRouteNotify(AMapNaviRouteNotifyData data);

    void onGpsSignalWeak(boolean weak);
}
