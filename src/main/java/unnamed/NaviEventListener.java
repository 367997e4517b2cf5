/*
 * Receives AMap navigation events through one shared listener object and turns some of them into
 * outside effects. Route results go to a RouteCallback, navigation start and progress go to a
 * NaviStartCallback and a NaviInfoCallback, and spoken prompts go to VoiceManager when
 * speakEnabled is set. Each callback slot holds one object that its setter replaces, so the most
 * recent caller to set one wins. Several other events are only written to FileLogger when
 * ZCConfig.debug is true, and the remaining interface methods are empty. Each handler with a body
 * first asks PatchProxy whether a patch takes the call.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.navi.AMapNaviListener;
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
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

public class NaviEventListener implements AMapNaviListener {
    /**
     * Patch hook passed to PatchProxy by getInstance and by every handler that has a body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] M_LOCK = new byte[0];
    /**
     * Not volatile, so getInstance reads and writes it only while holding the lock.
     */
    private static NaviEventListener instance = null;
    /**
     * Receives route calculation results. It is checked for null before each use, so route events
     * that arrive with no callback set are dropped.
     */
    private RouteCallback routeCallback;
    private NaviStartCallback naviStartCallback;
    private NaviInfoCallback naviInfoCallback;
    /**
     * Gates every spoken prompt in this class; it starts false, so nothing is spoken until
     * setSpeakEnabled(true) is called.
     */
    private boolean speakEnabled = false;

    private NaviEventListener() {
    }

    /**
     * Takes the lock on every call, with no outer null check, which keeps the non-volatile
     * instance field consistent at the cost of synchronizing each lookup.
     */
    public static final NaviEventListener getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, NaviEventListener.changeQuickRedirect, true, 6530, new Class[0], NaviEventListener.class);
        if (patchProxyResult.isSupported) {
            return (NaviEventListener)patchProxyResult.result;
        }
        byte[] lock = M_LOCK;
        synchronized (lock) {
            if (instance == null) {
                instance = new NaviEventListener();
            }
            return instance;
        }
    }

    public void setNaviStartCallback(NaviStartCallback naviStartCallback) {
        this.naviStartCallback = naviStartCallback;
    }

    public void setNaviInfoCallback(NaviInfoCallback naviInfoCallback) {
        this.naviInfoCallback = naviInfoCallback;
    }

    public void setSpeakEnabled(boolean enabled) {
        this.speakEnabled = enabled;
    }

    public void setRouteCallback(RouteCallback routeCallback) {
        this.routeCallback = routeCallback;
    }

    /**
     * Only the route callback has a dedicated clearing method; the other two are cleared by
     * passing null to their setters.
     */
    public void clearRouteCallback() {
        this.routeCallback = null;
    }

    /**
     * Both AMapCalcRouteResult overloads are empty, so in this class route results reach
     * routeCallback only through the int[] overloads below.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        if (PatchProxy.proxy(new Object[]{routeIds}, this, changeQuickRedirect, false, 6533, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The route ID array is passed on unchanged.
        if (this.routeCallback != null) {
            this.routeCallback.onRouteSuccess(routeIds);
        }
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 6534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The spoken failure prompt and the fail callback are independent: with speech off the
        // callback still runs, and with no callback the prompt is still spoken. errorCode is not
        // passed on, because fail() takes no arguments.
        if (this.speakEnabled) {
            VoiceManager.getInstance().queueSpeech("\u8def\u5f84\u8ba1\u7b97\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u8f93\u5165\u53c2\u6570");
        }
        if (this.routeCallback != null) {
            this.routeCallback.fail();
        }
    }

    @Override
    public void onInitNaviFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An initialization failure is reported only when ZCConfig.debug is true, both to the file
        // log and as a toast; otherwise it is ignored.
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onInitNaviFailure:");
            DialogUtils.showToast("onInitNaviFailure:");
        }
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int naviType) {
        if (PatchProxy.proxy(new Object[]{naviType}, this, changeQuickRedirect, false, 6542, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onStartNavi:" + naviType);
        }
        // naviType appears only in the debug log; the start callback receives no arguments.
        if (this.naviStartCallback != null) {
            this.naviStartCallback.onNaviStart();
        }
    }

    @Override
    public void onTrafficStatusUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onTrafficStatusUpdate:");
        }
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        if (PatchProxy.proxy(new Object[]{aMapNaviLocation}, this, changeQuickRedirect, false, 6539, new Class[]{AMapNaviLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs latitude, longitude and whether the fix matches the navigation path; with debug
        // off, this handler has no effect.
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onLocationChange:" + aMapNaviLocation.getCoord().getLatitude() + "," + aMapNaviLocation.getCoord().getLongitude() + "," + aMapNaviLocation.isMatchNaviPath());
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (PatchProxy.proxy(new Object[]{type, text}, this, changeQuickRedirect, false, 6536, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onGetNavigationText:" + text);
        }
        // Navigator prompt text goes to speakText, while the fixed event messages elsewhere in
        // this class use queueSpeech. Null or empty text is skipped even when speech is on.
        if (this.speakEnabled && !TextUtils.isEmpty(text)) {
            VoiceManager.getInstance().speakText(text);
        }
    }

    @Override
    public void onEndEmulatorNavi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.speakEnabled) {
            VoiceManager.getInstance().queueSpeech("\u5bfc\u822a\u7ed3\u675f");
        }
    }

    @Override
    public void onArriveDestination() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.speakEnabled) {
            VoiceManager.getInstance().queueSpeech("\u5230\u8fbe\u76ee\u7684\u5730");
        }
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6537, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turning GPS on is always logged, regardless of the debug setting. Turning it off is not
        // logged and is spoken only when speech is enabled.
        if (enabled) {
            FileLogger.info("DCarNavi", "gps\u5b9a\u4f4d\u6253\u5f00");
        } else if (this.speakEnabled) {
            VoiceManager.getInstance().queueSpeech("gps\u5b9a\u4f4d\u5173\u95ed");
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        if (PatchProxy.proxy(new Object[]{naviInfo}, this, changeQuickRedirect, false, 6544, new Class[]{NaviInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onNaviInfoUpdated:" + naviInfo.getPathRetainDistance());
        }
        // Each NaviInfo is forwarded unchanged to the single info callback, if one is set.
        if (this.naviInfoCallback != null) {
            this.naviInfoCallback.onNaviInfoUpdate(naviInfo);
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onReCalculateRouteForYaw:");
        }
        // Off-route recalculation here and traffic-jam recalculation below both speak a fixed
        // prompt through queueSpeech when speech is on; neither notifies routeCallback.
        if (this.speakEnabled) {
            VoiceManager.getInstance().queueSpeech("\u60a8\u5df2\u504f\u822a");
        }
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onReCalculateRouteForTrafficJam:");
        }
        if (this.speakEnabled) {
            VoiceManager.getInstance().queueSpeech("\u524d\u65b9\u8def\u7ebf\u62e5\u5835\uff0c\u8def\u7ebf\u91cd\u65b0\u89c4\u5212");
        }
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
        if (PatchProxy.proxy(new Object[]{wayPointIndex}, this, changeQuickRedirect, false, 6532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The waypoint index is only logged in debug mode; no callback is told of the arrival.
        if (ZCConfig.debug) {
            FileLogger.info("DCarNavi", "onArrivedWayPoint:" + wayPointIndex);
        }
    }

    /**
     * This and the handlers below have empty bodies, so weak-signal, single-argument navigation
     * text, camera, traffic facility, cross, lane, parallel road, aimless mode, ring and route
     * notify events are all ignored.
     */
    @Override
    public void onGpsSignalWeak(boolean weak) {
    }

    /**
     * Only the two-argument onGetNavigationText above speaks; this overload does nothing.
     */
    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCameraInfo, AMapNaviCameraInfo endCameraInfo, int status) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackground, byte[] laneRecommended) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onPlayRing(int ringType) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    /**
     * Receives each NaviInfo from onNaviInfoUpdate unchanged.
     */
    public static interface NaviInfoCallback {
        public void onNaviInfoUpdate(NaviInfo naviInfo);
    }

    public static interface NaviStartCallback {
        public void onNaviStart();
    }

    /**
     * onRouteSuccess gets the route IDs from the int[] success handler; fail is called from the
     * int failure handler without the error code.
     */
    public static interface RouteCallback {
        public void onRouteSuccess(int[] routeIds);

        public void fail();
    }

}
