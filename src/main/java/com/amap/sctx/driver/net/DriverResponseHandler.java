/*
 * Applies network and query results to the driver-side route session, one Android Message at a
 * time on a dedicated background looper thread. Each message code goes to its own processor, which
 * reads a Parcelable stored under "p_result". The processor then updates the DriverParams shared
 * with the DriverController: upload schedule, waypoint timestamps, restore flags and adiu retry
 * counters. Outcomes are reported through notifyStatus, push exchanges, or follow-up actions
 * posted back to the controller with postAction. Callers build the object, send messages through
 * getHandler or postBundleDelayed, and end with quitHandlerThread. All processors run on that
 * single looper, so they never overlap with each other.
 */
package com.amap.sctx.driver.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.RouteConfig;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.core.statistic.StatisticReporter;
import com.amap.sctx.core.waypoint.Waypoint;
import com.amap.sctx.core.waypoint.WaypointData;
import com.amap.sctx.driver.DriverController;
import com.amap.sctx.driver.navi.NaviUtils;
import com.amap.sctx.driver.params.DriverParams;
import com.amap.sctx.driver.waypoint.WaypointManager;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.Logger;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogParams;
import com.amap.sctx.overlay.RouteOverlay;
import com.amap.sctx.request.aosUserInfo.AosUserInfoResult;
import com.amap.sctx.request.push.exchange.PushExchangeBuilder;
import com.amap.sctx.request.push.route.PushRouteResult;
import com.amap.sctx.request.selectroute.query.SelectRouteQueryData;
import com.amap.sctx.request.selectroute.query.SelectRouteQueryResult;
import com.amap.sctx.request.track.upload.TrackUploadResult;
import com.amap.sctx.request.userinfo.query.UserInfo;
import com.amap.sctx.request.userinfo.query.UserInfoQueryResponse;
import com.amap.sctx.request.userinfo.query.UserInfoQueryResult;
import com.amap.sctx.request.waypoints.query.WaypointsQueryResult;
import com.amap.sctx.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class DriverResponseHandler {

    /**
     * Thread whose looper runs every ResponseHandler callback; quitHandlerThread nulls it so a
     * second quit does nothing.
     */
    private HandlerThread handlerThread = null;
    /**
     * Bound to handlerThread's looper in the constructor and never replaced afterwards.
     */
    private ResponseHandler responseHandler = null;
    /**
     * The controller's own DriverParams, fetched once in the constructor; the processors below
     * write its fields directly, so changes here are seen by the controller and vice versa.
     */
    private DriverParams routeParams = null;
    private DriverController driverController = null;

    private List<UserInfo> userInfoQueryList = null;

    /**
     * Runs on handlerThread and routes each message by its what code to one processor of the outer
     * class.
     */
    public final class ResponseHandler extends Handler {

        final String threadName = DriverResponseHandler.class.getSimpleName() + "$" + ResponseHandler.class.getSimpleName();

        ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                // Codes without a case fall to default and are dropped without any action.
                switch (message.what) {
                    // 下发路线上传结果信息
                    case 3002:
                    case 3003:
                        processRouteUploadResult(message);
                        break;
                    // 主路线查询结果
                    case 1102:
                        // 备路线查询结果
                    case 3000:
                        // Both codes share one processor; the flag selects which parcel type to
                        // read and whether the next poll waits 30 s (1102) or 10 s (3000).
                        handleRouteQueryResult(message, message.what == 1102);
                        break;
                    case 1101:
                        processPushSelectRouteInfo(message);

                        break;
                    case 1100:
                        processRouteWaypointsResult(message);
                        break;
                    case 10001:
                        // Code 10001 is produced by postBundleDelayed and carries animation
                        // settings, not a parsed server result.
                        handleAnimationRequest(message.getData());

                        break;
                    case 3005:
                        processQueryAosUserInfoResult(message);

                        break;
                    case 3001:
                        processQueryRouteIDByOrderIDResult(message);

                        break;
                    default:

                        break;
                }
            } catch (Throwable e) {
                // Any Throwable from a processor is logged here with the order context, so the
                // looper keeps running for later messages; the failing processor's remaining steps
                // are skipped.
                Logger.logError(true,
                        "handleMessage 异常！",
                        LogContext.create(
                                new LogParams(
                                        routeParams.orderId,
                                        routeParams.orderState
                                ),
                                new LogCallSite(
                                        false,
                                        DriverResponseHandler.class.getSimpleName(),
                                        "handleMessage"
                                )), e);
            }
        }
    }

    /**
     * The thread must be started before getLooper is called, because HandlerThread.getLooper
     * returns null for a thread that is not alive; once started, it waits until the looper exists,
     * so the handler is bound to a live queue.
     */
    public DriverResponseHandler(DriverController driverControllerinternal) {
        this.handlerThread = new HandlerThread("DriverControllerResponseHandlerThread");
        this.handlerThread.start();
        this.responseHandler = new ResponseHandler(this.handlerThread.getLooper());

        this.driverController = driverControllerinternal;

        this.routeParams = driverControllerinternal.getDriverParams();
    }

    /**
     * Reschedules driver position uploads from a track upload result. A success, or any result
     * carried by a code other than 3003, restores the configured interval and clears the failure
     * count. A 3003 failure counts up, and the tenth consecutive one switches to a 60 s interval,
     * resets the count, reports status 1000 and returns early. That early return skips
     * lastUploadTime and does not forward the server code. Example: count 9, another 3003 failure,
     * count becomes 10, interval 60000 ms, count back to 0.
     */
    private void processRouteUploadResult(Message message) {
        if (message == null) {
            return;
        }

        Bundle data = message.getData();
        if (data == null) {
            return;
        }
        // The class loader must be set before getParcelable so the bundle can unmarshal the result
        // type.
        data.setClassLoader(TrackUploadResult.class.getClassLoader());
        TrackUploadResult result = data.getParcelable("p_result");
        if (result == null) {
            return;
        }

        int code = result.code;
        String errorDetail = result.message;

        try {

            // For code 3002 this branch is taken even when the server code is nonzero, so only
            // 3003 failures count toward the 60 s fallback.
            if ((code == 0) || (message.what != 3003)) {
                RouteOverlayOptions options = driverController.getRouteOverlayOptions();
                // Falls back to 10000 ms when no overlay options are configured.
                routeParams.uploadInterval = (options != null ? options.getIntervalUploadDriverPosition() : 10000);

                routeParams.uploadFailCount = 0;

            } else if (code != 0 && message.what == 3003) { // 上传行驶位置失败

                // 重新设置下次上传的时间间隔
                routeParams.uploadFailCount++;
                // Failures counted here are only reset by a success or by reaching this threshold,
                // so nine failures followed by one success start the count again from zero.
                if (routeParams.uploadFailCount >= 10) {
                    routeParams.uploadInterval = 60000; // 长时间间隔上传
                    routeParams.uploadFailCount = 0;

                    Logger.logWarning(true,
                            "司机端，连续多次轨迹上传失败",
                            LogContext.create(
                                    new LogParams(
                                            routeParams.orderId,
                                            routeParams.orderState
                                    ),
                                    new LogCallSite(
                                            false,
                                            DriverResponseHandler.class.getSimpleName(),
                                            "processRouteUploadResult"
                                    )));

                    if (driverController != null) {
                        driverController.notifyStatus(
                                1000,
                                SCTXConfig.getErrorDetail(1000));
                    }

                    return;
                }

                // A failure below the threshold keeps the normal interval; only the tenth in a row
                // changes it.
                RouteOverlayOptions options = driverController.getRouteOverlayOptions();
                routeParams.uploadInterval = (options != null ? options.getIntervalUploadDriverPosition() : 10000);
            }

            // Marks the time of this result for both successes and non-final failures, so the next
            // upload is timed from here.
            routeParams.lastUploadTime = System.currentTimeMillis();

            if (driverController != null) {
                // Forwards the raw server code and message so the controller sees each upload
                // outcome.
                driverController.notifyStatus(code, errorDetail);
            }

        } catch (Throwable e) {
            Logger.logError(true, "doProcessRouteUploadResult", LogContext.create(
                    new LogParams(
                            routeParams.orderId,
                            routeParams.orderState
                    ),
                    new LogCallSite(
                            false,
                            DriverResponseHandler.class.getSimpleName(),
                            "processRouteUploadResult"
                    )), e);
        }
    }

    /**
     * Pickup-side waypoints and end points are updated independently, each only when its id string
     * is non-empty. Their results are OR-ed together, so one action 106 is posted at most once
     * even when both change.
     */
    private void processRouteWaypointsResult(Message message) {
        boolean isRefresh = false;
        if (message != null) {
            Bundle data = message.getData();
            if (data != null) {
                data.setClassLoader(WaypointsQueryResult.class.getClassLoader());
                WaypointsQueryResult result = data.getParcelable("p_result");

                if (result != null) {
                    if (!TextUtils.isEmpty(result.getWaypointsId())) {
                        isRefresh |= updateStartWaypoint(result);
                    }

                    if (!TextUtils.isEmpty(result.getEndPointsId())) {
                        isRefresh |= updateEndWaypoint(result);
                    }
                }
            }
        }

        if (isRefresh) {
            driverController.postAction(106, 0L);
        }
    }

    /**
     * Applies pushed waypoints only when the parsed timestamp is strictly newer than the stored
     * one, so a repeated or older push is ignored; e.g. stored 1000 and incoming 1000 changes
     * nothing. Long.parseLong throws on a null or non-numeric time string, and handleMessage then
     * catches it. Returns true when a status 1004 notification was sent.
     */
    private boolean updateStartWaypoint(WaypointsQueryResult result) {
        boolean isRefresh = false;
        long timestamp = Long.parseLong(result.waypointsTime);
        if (timestamp > (routeParams.waypointsTimestamp)) {
            WaypointManager waypointManager = driverController.getWaypointManager();
            List<LatLng> waypoints = result.waypoints;
            if (waypointManager != null) {
                // The timestamp is stored before the position comparison, so an identical list
                // still advances it while returning false.
                routeParams.waypointsTimestamp = (timestamp);

                // Same positions as the manager already holds: no route refresh, no notification.
                if (RequestUtils.isSameLatLngList(waypoints, waypointManager.getWaypointPositions())) {
                    return isRefresh;
                }

                waypointManager.setWaypointPositions(waypoints);
                // Replaces the manager's positions first, then asks the controller to re-plan with
                // type 1.
                driverController.refreshRoute(1);
            }
            // Reached also when the waypoint manager is null; then the timestamp is not stored but
            // 1004 is still reported.
            isRefresh = true;
            if (driverController != null) {
                driverController.notifyStatus(
                        1004,
                        SCTXConfig.getErrorDetail(1004));
            }
        }

        return isRefresh;
    }

    /**
     * Treats the last pushed end point as the destination candidate, and the first as the pickup
     * candidate only when at least two points exist. Example: size 1 gives only endValue; size 3
     * gives startValue = get(0), endValue = get(2). Pickup changes apply only in orderState 1 and
     * destination changes only in orderState 3. The stored timestamp advances only when a point
     * really changes.
     */
    private boolean updateEndWaypoint(WaypointsQueryResult result) {

        boolean isRefresh = false;

        long timestamp = Long.parseLong(result.endPointsTime);
        if (timestamp > (routeParams.endPointsTimestamp)) {
            List<LatLng> waypoints = result.endPoints;

            LatLng startValue = null;
            LatLng endValue = null;

            if (waypoints != null) {
                int size = waypoints.size();
                if (size > 0) {
                    endValue = waypoints.get(size - 1);
                    if (size > 1) {
                        startValue = waypoints.get(0);
                    }
                }
            }

            // Requires an existing start POI whose coordinate differs from the pushed one; equal
            // coordinates leave everything untouched.
            if (startValue != null && routeParams.orderState == 1 &&

                    routeParams.startPoi != null && !startValue.equals(routeParams.startPoi.getCoordinate())) {

                // The new POI keeps only the coordinate; its name and id become null.
                routeParams.startPoi = new Poi(null, startValue, null);

                routeParams.endPointsTimestamp = timestamp;

                isRefresh = true;
                // Flags the controller that the order's points changed after this update.
                routeParams.pointsChanged = true;

                if (driverController != null) {
                    driverController.notifyStatus(
                            1011,
                            SCTXConfig.getErrorDetail(1011));
                }

            }

            // The two branches need different orderState values, so at most one of them fires per
            // call.
            if (endValue != null && routeParams.orderState == 3 &&

                    routeParams.endPoi != null && !endValue.equals(routeParams.endPoi.getCoordinate())) {

                routeParams.endPoi = new Poi(null, endValue, null);
                routeParams.endPointsTimestamp = timestamp;

                isRefresh = true;

                routeParams.pointsChanged = true;

                if (driverController != null) {
                    driverController.notifyStatus(
                            1005,
                            SCTXConfig.getErrorDetail(1005));
                }
            }

            // Re-plans with type 3 only when one of the branches changed a point.
            if (isRefresh) {
                driverController.refreshRoute(3);
            }
        }

        return isRefresh;
    }

    /**
     * Applies a passenger query result, then always schedules the next query. For serviceType 1
     * the full user info goes to onUserInfoResult and, if drawn, to the overlay's passenger info.
     * Other service types forward only the passenger location, and only while orderState is at
     * most 2. Drawing also needs a route overlay and options with user location visible. The next
     * action 101 is posted even when the result is null or the state is past 2.
     */
    private void handleRouteQueryResult(Message message, boolean isMainRouteItem) {

        RouteOverlayOptions options = driverController.getRouteOverlayOptions();
        RouteOverlay routeOverlay = driverController.getRouteOverlay();
        boolean isDrawVisible = ((options != null) && (options.isUserLocationVisible()));
        if (1 == driverController.getServiceType()) {

            UserInfoQueryResult responseInfo = extractRouteQueryResult(message, isMainRouteItem);
            if (responseInfo != null) {

                // 处理数据
                driverController.onUserInfoResult(responseInfo);

                if (routeOverlay != null && isDrawVisible) {
                    updateOverlayPassenger(isMainRouteItem, options, routeOverlay, responseInfo);
                }
            }

        } else if (routeParams.orderState <= 2) {

            UserInfoQueryResult responseInfo = extractRouteQueryResult(message, isMainRouteItem);
            if (responseInfo != null) {

                // 处理数据
                driverController.onPassengerLocation(responseInfo.passengerLocation);

                if (routeOverlay != null && isDrawVisible) {
                    routeOverlay.updatePassengerLocation(responseInfo.passengerLocation);// 处理显示乘客位置UI
                }
            }
        }

        // Example: a main-route result (1102) repolls after 30000 ms, an alternative result (3000)
        // after 10000 ms.
        long interval = (isMainRouteItem) ? 30000L : 10000L;

        driverController.postAction(101, interval);

    }

    /**
     * Main results are stored directly as UserInfoQueryResult; alternative results arrive wrapped
     * in UserInfoQueryResponse and its userInfoResult field is taken. Returns null when the
     * message, bundle or parcel is missing.
     */
    private static UserInfoQueryResult extractRouteQueryResult(Message message, boolean isMainRouteItem) {
        UserInfoQueryResult responseInfo = null;

        if (message != null) {
            Bundle bundle = message.getData();
            if (bundle != null) {
                if (isMainRouteItem) { // 主路线

                    bundle.setClassLoader(UserInfoQueryResult.class.getClassLoader());
                    responseInfo = bundle.getParcelable("p_result");

                } else { // 备选路线

                    bundle.setClassLoader(UserInfoQueryResponse.class.getClassLoader());
                    UserInfoQueryResponse minorRouteResponse = bundle.getParcelable("p_result");
                    responseInfo = (minorRouteResponse != null) ? minorRouteResponse.userInfoResult : null;
                }
            }
        }

        return responseInfo;
    }

    /**
     * Exceptions from the overlay update are caught and dropped here, so a drawing failure does
     * not reach handleMessage and the caller still posts its next query.
     */
    private void updateOverlayPassenger(boolean isMainRouteItem, RouteOverlayOptions options, RouteOverlay routeOverlay, UserInfoQueryResult responseInfo) {
        try {
            routeOverlay.updatePassengerInfo(isMainRouteItem, options.getVerMixPassengerPositionDisplayRule(), responseInfo, driverController.getDriverInfo());

        } catch (Throwable e) {
        }
    }

    /**
     * Handles a route chosen on the passenger side, by order state. Below 2 it only logs; at
     * exactly 2 it posts action 102 when orderMode is 1 and the controller has a context. From
     * state 3 upward it tries to switch the navigation's main path and always replies with a
     * select-route result exchange. Only state 3 can succeed; a higher state reports 3008.
     */
    private void processPushSelectRouteInfo(Message message) {
        if (message != null) {
            Bundle data = message.getData();
            if (data != null) {
                boolean isSetSuccess = false;

                // One log context built up front is shared by all branches of this method.
                LogContext logContext = LogContext.create(new LogParams(routeParams.orderId, routeParams.orderState), new LogCallSite(false, "DriverResponseHandler", "processPushSelectRouteInfo"));

                if (routeParams.orderState < 2) {

                    Logger.logInfo(true, "司机端，等客状态之前不需要还原乘客选择的路线", logContext);

                } else if (routeParams.orderState == 2) {

                    if (routeParams.orderMode == 1 && driverController.hasContext()) {
                        Logger.logInfo(true, "司机端，等客状态下同步乘客端选择路线", logContext);

                        driverController.postAction(102, 0L);
                    }

                } else {

                    data.setClassLoader(PushRouteResult.class.getClassLoader());
                    PushRouteResult pushSelectRouteInfo = data.getParcelable("p_result");

                    String routeId = null;

                    AMapNavi aMapNavi = driverController.getAMapNavi();

                    DriverRouteManager.OnSelectRouteListener listener = driverController.getSelectRouteListener();

                    if (pushSelectRouteInfo != null) {

                        boolean isUpdateSuccess = false;

                        routeId = pushSelectRouteInfo.getRouteId();

                        // Without a navigation object, or in a state other than 3, isUpdateSuccess
                        // stays false and the reply carries 3008.
                        if (routeParams.orderState == 3 && aMapNavi != null) {
                            int routeIdIndex = NaviUtils.getRouteIndex(aMapNavi, routeId);
                            // Only an index above 0 switches; 0 is already the main path and
                            // negative means not found, and both log the warning below and report
                            // 3008.
                            if (routeIdIndex > 0) { //0表示主路线,1-x表示备路线
                                isUpdateSuccess = true;

                                // The route id is parsed as a long; a non-numeric id throws, and
                                // handleMessage's catch then skips the notification and the reply.
                                aMapNavi.selectMainPathID(Long.parseLong(routeId));

                                if (listener != null) {
                                    try {
                                        // Listener errors are caught so the acknowledgement and
                                        // reply below still go out.
                                        listener.onSelectRouteId(routeId, 0);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The acknowledgement gets a freshly created request id and the
                                // pushed leg begin position.
                                sendSelectRouteMessage(routeId, RequestUtils.createRequestId(), pushSelectRouteInfo.getLegBeginPosition());

                            } else {
                                Logger.logWarning(true, "司机端，收到push选择路线，routeId不存在：" + routeId, logContext);
                            }
                        }

                        isSetSuccess = isUpdateSuccess;
                    }

                    // 3007 marks a successful switch and 3008 any failure, including a missing
                    // parcel.
                    int errid = isSetSuccess ? 3007 : 3008;
                    String msg = SCTXConfig.getErrorDetail(errid);


                    if (errid != 3007) {
                        Logger.logWarning(true, "processSelectRouteInfo 失败!" + msg, logContext);
                    }

                    if (driverController != null) {
                        driverController.notifyStatus(errid, msg);
                    }


                    if (driverController != null) {
                        // Echoes the push's request id, or null when no parcel arrived, together
                        // with the outcome code and current order state.
                        String jsonExchange = PushExchangeBuilder.buildSelectRouteResult(routeId, pushSelectRouteInfo != null ? pushSelectRouteInfo.getRequestId() : null, 1, errid, msg, routeParams.orderState);

                        driverController.sendPushExchange(jsonExchange);
                    }
                }
            }
        }
    }

    /**
     * Wraps the acknowledgement built by DriverController.buildSelectRouteAck in a what 105
     * message and hands it to the controller with a 100 ms delay.
     */
    private void sendSelectRouteMessage(String routeId, String requestId, LatLng legBeginPos) {
        Message msg = Message.obtain();
        msg.what = 105;
        msg.obj = DriverController.buildSelectRouteAck(routeParams, true, routeId, requestId, legBeginPos);
        driverController.postMessage(msg, 100L, false);
    }

    /**
     * Restores a pre-selected route fetched by order id. A missing message or bundle re-plans at
     * once with action 106. A success code (10000 or 0) leads to validation and, if it passes, the
     * stored route data is pushed into navigation. Paths that stop early send an error response,
     * post 106 and set routeRestoreHandled. A success code also sets that flag at the end, even
     * with no data. When the result stays false, the tail posts 106 unless the data type is "0_6".
     */
    private void processQueryRouteIDByOrderIDResult(Message message) {
        LogContext logContext = LogContext.create(
                routeParams != null ? new LogParams(
                        routeParams.orderId,
                        routeParams.orderState
                ) : null,
                new LogCallSite(
                        false,
                        DriverResponseHandler.class.getSimpleName(),
                        "processQueryRouteIDByOrderIDResult"
                ));

        // routeParams is dereferenced here and below, so the null guard on the log context covers
        // only the logging.
        if (message == null) { // msg 为空
            Logger.logWarning(true, "根据订单id请求路线返回结果的msg为空，进行重新算路！", logContext);

            // 重新请求一次主单路线
            driverController.postAction(106, 0L);

            routeParams.routeRestoreHandled = true;

            return;
        }

        Bundle bundle = message.getData();
        if (bundle == null) {

            Logger.logWarning(true, "根据订单id请求路线返回结果的bundle为空，进行重新算路！", logContext);

            // 重新请求一次主单路线
            driverController.postAction(106, 0L);

            routeParams.routeRestoreHandled = true;

            return;
        }

        bundle.setClassLoader(SelectRouteQueryResult.class.getClassLoader());

        SelectRouteQueryResult selectRouteQueryResult = bundle.getParcelable("p_result");

        boolean result = false;

        // The data type string selects the branch: "0_6" restores from the last location to the
        // stored end position and skips the waypoint and destination checks; "0_5" replies flagged
        // as on-board self-selection.
        String dataType = bundle.getString("p_dataType");

        AMapNavi aMapNavi = driverController.getAMapNavi();

        DriverRouteManager.OnSelectRouteListener listener = driverController.getSelectRouteListener();

        DriverRouteManager.OnRestoreRouteListener restoreListener = driverController.getRestoreRouteListener();

        WaypointManager waypointManager = driverController.getWaypointManager();

        // A null parcel skips restoring and leaves routeRestoreHandled unset; the tail then still
        // re-plans for any type other than "0_6".
        if (selectRouteQueryResult == null) {

            Logger.logInfo(true, "请求行前选路数据返回内容为空，不进行还原操作！", logContext);

        } else {

            int code = selectRouteQueryResult.code;
            SelectRouteQueryData routeData = selectRouteQueryResult.data;

            // Codes other than 10000 and 0 are treated like an empty reply: no flag is set, and
            // the tail re-plans.
            if (code == 10000 || code == 0) {
                if (routeData != null) {

                    String routeId = routeData.requestId;

                    int selectedRouteType = routeData.routeSource;
                    int selectType;
                    // routeSource 2 data is restored only for shared orders or the "0_6" type;
                    // otherwise it is refused with 3017 and a re-plan.
                    if (!routeParams.isSharedOrder && selectedRouteType == 2 && !"0_6".equals(dataType)) {
                        // 路线来自共享服务绑路，但订单不是共享订单，不还原并重新算路
                        Logger.logWarning(true, "根据订单id请求路线，返回结果，路线来自于共享服务绑路，但是不是来自于共享的订单，不处理！", logContext);

                        sendRouteErrorResponse(3017, routeData.routeId
                                , true, 1 , routeId ,false);
                        driverController.postAction(106, 0L);

                        routeParams.routeRestoreHandled = true;

                        return;
                    }

                    // For selectType 1 or 2, the deviation-guidance route id is restored along
                    // with the route, by rewriting the online car-hailing config and pushing its
                    // string to navigation.
                    if (!"0_6".equals(dataType) && (routeData.selectType == 1 || routeData.selectType == 2)
                            && aMapNavi != null && routeParams.onlineCarHailingConfig != null) {

                        // 把规划路线的偏离引导id一并还原！
                        routeParams.onlineCarHailingConfig.setRouteId(routeData.routeId);
                        aMapNavi.setOnlineCarHailingXML(routeParams.onlineCarHailingConfig.toString());
                    }

                    if (!TextUtils.isEmpty(routeData.routeDataJson)) {

                        // Collapses selectType to 1 or 0: any value other than 1 counts as 0.
                        selectType = routeData.selectType == 1 ? 1 : 0;

                        StatisticReporter.reportRouteRestore(
                                driverController.getContext(),
                                routeParams.orderId,
                                routeParams.orderState,
                                routeParams.driverId,
                                routeData.routeId,
                                routeData.selectType);

                        // Example: data selectType 2 gives 0, restored only when
                        // allowRestoreMinorRoute is true; data selectType 1 is always restored;
                        // routeSource 2 is restored regardless of selectType.
                        boolean isRoute = (routeParams.allowRestoreMinorRoute && selectType == 0) || selectType == 1 || (selectedRouteType == 2);

                        if (isRoute) {

                            if (!"0_6".equals(dataType)) {
                                // 校验逻辑：通过获取前台选择路线中存储的途经点数据与目的地数据和sdk中的数据进行比较，不同则调起重新算路

                                if (restoreListener != null) {
                                    RouteConfig routeConfig = driverController.getRouteConfig();
                                    // Collects each differing route parameter as {local value,
                                    // server value}; a server value of -1 means it is not recorded
                                    // and is skipped. The map is only reported to the listener and
                                    // does not stop the restore.
                                    Map<String, String[]> paramsInfo = new HashMap<>();

                                    if ( selectRouteQueryResult.data.disableFerry != -1 && selectRouteQueryResult.data.disableFerry != (routeConfig.isDisableFerry() ? 1 : 0) ) {
                                        paramsInfo.put("disableFerry", new String[] {  (String.valueOf((routeConfig.isDisableFerry() ? 1 : 0))),
                                                String.valueOf(selectRouteQueryResult.data.disableFerry)});
                                    }

                                    if ( selectRouteQueryResult.data.routeUserType != -1 && selectRouteQueryResult.data.routeUserType != routeConfig.getRouteUserType() ) {
                                        paramsInfo.put("routeUserType", new String[] {  String.valueOf(routeConfig.getRouteUserType()), String.valueOf(selectRouteQueryResult.data.routeUserType)});
                                    }

                                    if (selectRouteQueryResult.data.disableEndDispatch != -1 && selectRouteQueryResult.data.disableEndDispatch != (routeConfig.isDisableEndDispatch() ? 1 : 0) ) {
                                        paramsInfo.put("disableEndDispatch", new String[] {  String.valueOf((routeConfig.isDisableEndDispatch() ? 1 : 0)),
                                                String.valueOf(selectRouteQueryResult.data.disableEndDispatch)});
                                    }

                                    // bizScene is compared as a flag: any nonzero server value
                                    // counts as enabled. Example: local enabled with server 0
                                    // records {"1","0"}.
                                    if (selectRouteQueryResult.data.bizScene != -1 && ((routeConfig.isEnableBizScene() && selectRouteQueryResult.data.bizScene == 0 )|| (!routeConfig.isEnableBizScene() && selectRouteQueryResult.data.bizScene != 0) )  ) {
                                        paramsInfo.put("bizScene", new String[] {  String.valueOf((routeConfig.isEnableBizScene() ? 1 : 0)),
                                                String.valueOf((selectRouteQueryResult.data.bizScene != 0) ? 1 : 0 )});
                                    }


                                    if (!paramsInfo.isEmpty() ) {
                                        restoreListener.onParamDiffWhenRestoreRoute(paramsInfo);
                                    }
                                }

                                // Current waypoints come from the manager, or an empty list when
                                // there is none, so the comparison below always has a local list.
                                List<Waypoint> currentWaypoints = new ArrayList<>();
                                if (waypointManager != null) {
                                    currentWaypoints = waypointManager.getWaypoints();
                                }
                                List<LatLng> oldWpList = new ArrayList<>(currentWaypoints.size());
                                for (Waypoint base : currentWaypoints) {
                                    oldWpList.add(base.getPosition());
                                }

                                // Stays null when the server sent no waypoints; isSameLatLngList
                                // decides how null compares with the local list.
                                List<LatLng> currWpList = null;
                                if (selectRouteQueryResult.data.waypoints != null) {
                                    List<WaypointData> currentPoiList = selectRouteQueryResult.data.waypoints;
                                    currWpList = new ArrayList<>(currentPoiList.size());
                                    for (WaypointData base : currentPoiList) {
                                        currWpList.add(base.getLatLng());
                                    }
                                }

                                // 途经点不一致
                                if (!RequestUtils.isSameLatLngList(oldWpList, currWpList)) {
                                    Logger.logWarning(true, "司机端还原行前选路失败！！途经点不一致！需要重新算路！", logContext);

                                    // Error replies follow one pattern: routeSource 2 is reported
                                    // as the major route with request code 1, other sources as
                                    // non-major with code 0, carrying the "0_5" flag.
                                    if (selectedRouteType == 2) {
                                        sendRouteErrorResponse(3023, routeData.routeId
                                                , true, 1 , routeId ,false);
                                    } else {
                                        sendRouteErrorResponse(3023, routeData.routeId
                                                , false, 0 , routeId , "0_5".equals(dataType));
                                    }
                                    driverController.postAction(106, 0L);

                                    routeParams.routeRestoreHandled = true;

                                    return;
                                }

                                // 目的地有变更
                                if (selectRouteQueryResult.data.endPosition != null
                                        && !RequestUtils.isSamePosition(selectRouteQueryResult.data.endPosition, routeParams.endPoi.getCoordinate())) {

                                    if (selectedRouteType == 2) {
                                        Logger.logWarning(true, "路线还原失败！！目的地有变更！无法进行路线还原！需要重新算路！", logContext);

                                        sendRouteErrorResponse(3016, routeData.routeId
                                                , true, 1 , routeId ,false);
                                    } else if ("0_5".equals(dataType)) {
                                        Logger.logWarning(true, "乘客端自主选路-路线还原失败！！目的地有变更！乘客端无法行程中选路！需要重新算路！", logContext);

                                        sendRouteErrorResponse(3021, routeData.routeId
                                                , false, 0 , routeId ,true);
                                    } else {
                                        Logger.logWarning(true, "路线还原失败！！目的地有变更！乘客端无法行程前选路！需要重新算路！", logContext);

                                        // This case sends an empty select id and a null request
                                        // id, so sendRouteErrorResponse generates a random one.
                                        sendRouteErrorResponse(3012, "", false, 0 ,null,false);
                                    }

                                    driverController.postAction(106, 0L);

                                    routeParams.routeRestoreHandled = true;
                                    return;
                                }
                            }
                            // 这重新组装一次途经点数据
                            NaviPoi naviPoiStart = null;
                            if (routeParams.startPoi != null) {
                                naviPoiStart = new NaviPoi(routeParams.startPoi.getName(),
                                        routeParams.startPoi.getCoordinate(),
                                        routeParams.startPoi.getPoiId());
                            }

                            NaviPoi naviPoiEnd = null;
                            if (routeParams.endPoi != null) {
                                naviPoiEnd = new NaviPoi(routeParams.endPoi.getName(),
                                        routeParams.endPoi.getCoordinate(),
                                        routeParams.endPoi.getPoiId());
                            }

                            List<NaviPoi> naviPoisWps = null;

                            // For non-"0_6" types the waypoint list is never null: it is empty
                            // when the server sent none; for "0_6" it stays null and is not used.
                            if (!"0_6".equals(dataType)) {
                                if (selectRouteQueryResult.data.waypoints != null) {
                                    List<WaypointData> pois = selectRouteQueryResult.data.waypoints;

                                    naviPoisWps = new ArrayList<NaviPoi>(pois.size());
                                    if (pois.size() > 0) {
                                        for (WaypointData p : pois) {
                                            String ampId = p.getPoiId();

                                            NaviPoi naviPoiWp = new NaviPoi(p.getName(), p.getLatLng(), ampId);

                                            naviPoisWps.add(naviPoiWp);
                                        }
                                    }
                                } else {
                                    naviPoisWps = new ArrayList<NaviPoi>();
                                }
                            }
                            // Without a navigation object nothing is pushed and no error reply is
                            // sent; result stays false, so the tail re-plans for non-"0_6" types.
                            if (aMapNavi != null) {

                                String routeStr = routeData.routeDataJson;

                                JSONObject routeJson;
                                try {
                                    routeJson = new JSONObject(routeStr);

                                } catch (Throwable e) {

                                    String msg = "解析路线还原数据出错，无法进行路线数据还原！";

                                    Logger.logError(true, msg, logContext, e);

                                    // Parse failure picks its error code by source and type:
                                    // routeSource 2 gives 3027 for "0_6" and 3014 otherwise, "0_5"
                                    // gives 3019, and everything else gives 3006 with no select
                                    // id.
                                    if (selectedRouteType == 2) {
                                        if ("0_6".equals(dataType)) {
                                            sendRouteErrorResponse(3027, routeData.routeId
                                                    , true, 1 , routeId ,false);
                                        } else {
                                            sendRouteErrorResponse(3014, routeData.routeId
                                                    , true, 1 , routeId ,false);
                                        }
                                    } else if ("0_5".equals(dataType)) {
                                        sendRouteErrorResponse(3019, routeData.routeId
                                                , false, 0 , routeId ,true);
                                    } else {
                                        sendRouteErrorResponse(3006, "", false, 0, null, false);
                                    }
                                    // Null routeJson makes the block below take its no-data
                                    // branch, which sends a second error reply for the same
                                    // failure.
                                    routeJson = null;
                                }

                                if (routeJson != null) {
                                    // The running guidance is stopped before the stored route is
                                    // pushed in.
                                    aMapNavi.stopNavi();

                                    if ("0_6".equals(dataType)) {
                                        // "0_6" starts from the controller's last location and
                                        // ends at the stored end position, falling back to the
                                        // order's start POI when none was stored.
                                        NaviLatLng latlng = driverController.getLastLocation().getCoord();

                                        result = aMapNavi.pushRouteGuideWithData(routeJson,
                                                new NaviPoi("", new LatLng(latlng.getLatitude(), latlng.getLongitude()), ""),
                                                routeData.endPosition == null ? naviPoiStart : new NaviPoi("", routeData.endPosition, ""),
                                                null, routeParams.naviStrategy);

                                    } else {
                                        result = aMapNavi.pushRouteGuideWithData(routeJson, naviPoiStart, naviPoiEnd, naviPoisWps, routeParams.naviStrategy);
                                    }

                                    if (!result) {
                                        Logger.logWarning(true, "路线还原失败！！", logContext);

                                        // A failed push uses the same code selection as a parse
                                        // failure.
                                        if (selectedRouteType == 2) {
                                            if ("0_6".equals(dataType)) {
                                                sendRouteErrorResponse(3027, routeData.routeId
                                                        , true, 1 , routeId ,false);
                                            } else {
                                                sendRouteErrorResponse(3014, routeData.routeId
                                                        , true, 1 , routeId ,false);
                                            }
                                        } else if ("0_5".equals(dataType)) {
                                            sendRouteErrorResponse(3019, routeData.routeId
                                                    , false, 0 , routeId ,true);
                                        } else {
                                            sendRouteErrorResponse(3006, "", false, 0, null, false);
                                        }
                                    } else {
                                        if (listener != null) {
                                            try {
                                                // Listener errors are swallowed so the restore flags
                                                // below are still set.
                                                listener.onSelectRouteId(routeData.routeId, selectType);
                                            } catch (Throwable throwable) {
                                            }
                                        }

                                        // Exactly one restore flag is set, by source and type; a
                                        // non-routeSource 2, non-"0_5" success sets only
                                        // lastRestoreRequestId.
                                        if (selectedRouteType == 2) {
                                            if ("0_6".equals(dataType)) {
                                                routeParams.sharedRouteRestored = true;
                                            } else {
                                                routeParams.majorRouteRestored = true;
                                            }
                                        } else if ("0_5".equals(dataType)) {
                                            routeParams.onBoardRouteRestored = true;
                                        }

                                        routeParams.lastRestoreRequestId = routeData.requestId;
                                    }
                                } else {
                                    Logger.logWarning(true, "解析路线还原数据失败！无还原数据", logContext);

                                    if (selectedRouteType == 2) {
                                        if ("0_6".equals(dataType)) {
                                            sendRouteErrorResponse(3027, routeData.routeId
                                                    , true, 1 , routeId ,false);
                                        } else {
                                            sendRouteErrorResponse(3014, routeData.routeId
                                                    , true, 1 , routeId ,false);
                                        }
                                    } else if ("0_5".equals(dataType)) {
                                        sendRouteErrorResponse(3019, routeData.routeId
                                                , false, 0 , routeId ,true);
                                    } else {
                                        sendRouteErrorResponse(3006, "", false, 0, null, false);
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.logInfo(true, "无路线还原数据，不需要还原！", logContext);
                    }
                }

                // Set for every success-code reply that did not return earlier, including one with
                // no route data or one that failed to restore.
                routeParams.routeRestoreHandled = true;
            }
        }

        // "0_6" never triggers a re-plan here; other types re-plan whenever no route was pushed
        // successfully.
        if(!"0_6".equals(dataType)) {
            if (!result) {

                // 重新请求一次主单路线
                driverController.postAction(106, 0L);
            }
        }
    }

    /**
     * Reports a restore failure twice: as a status notification to the controller, and as a
     * route-restore exchange sent to the front end. The on-board self-selection flag travels in an
     * extra bundle, and the current order state is included.
     */
    private void sendRouteErrorResponse(int errorCode,
                                        String selectId,
                                        boolean isMajorRoute,
                                        int reqCode,
                                        String requestId,
                                        boolean isOnBoardSelfSelect) {
        String errorDetail = SCTXConfig.getErrorDetail(errorCode);

        if (driverController != null) {
            driverController.notifyStatus(errorCode, errorDetail);
        }

        if (driverController != null) {
            // 返回结果给前台
            // 没有请求id时生成一次随机id
            String uuidStr = TextUtils.isEmpty(requestId) ? UUID.randomUUID().toString() : requestId;

            Bundle bundle = new Bundle();
            bundle.putBoolean("selectRouteOnBoardByPassengerSelf", isOnBoardSelfSelect);
            String jsonExchange = PushExchangeBuilder.buildRouteRestoreResult(selectId, uuidStr, reqCode, errorCode, errorDetail, null, isMajorRoute, routeParams.orderState, bundle);
            driverController.sendPushExchange(jsonExchange);
        }
    }

    /**
     * Moves the car marker to the controller's current car location. When the keys are missing
     * from the bundle it defaults to a 3000 ms animation with animation on. A null bundle or
     * missing overlay does nothing.
     */
    private void handleAnimationRequest(Bundle data) {
        if (data != null) {
            RouteOverlay routeOverlay = driverController.getRouteOverlay();
            int intervalTime = data.getInt("animationDuration", 3000);
            boolean isAnimate = data.getBoolean("isDoAnimate", true);
            if (routeOverlay != null) {
                routeOverlay.updateCarPosition(driverController.getCarLocation(), false, routeParams.orderMode, routeParams.carDisplayMode, false, intervalTime, isAnimate);
            }
        }
    }

    /**
     * Schedules a car animation update as message 10001. Any pending 10001 is removed first, so
     * only the latest bundle survives. Example: two calls 50 ms apart with a 1000 ms delay run
     * only the second one, 1000 ms after it was posted.
     */
    public final void postBundleDelayed(Bundle bundle, long delayMillis) {
        if (this.responseHandler != null) {
            Message msg = Message.obtain();
            msg.what = 10001;
            msg.setData(bundle);

            this.responseHandler.removeMessages(10001);

            this.responseHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Other components send the result codes handled above through this handler.
     */
    public final Handler getHandler() {
        return responseHandler;
    }

    /**
     * Stops the looper; pending and delayed messages are discarded without being handled, and
     * messages sent afterwards are not processed.
     */
    public final void quitHandlerThread() {
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    /**
     * Handles the shared-passenger adiu query. Success needs code 10000 or 0 and a non-empty adiu;
     * it resets the retry count, marks the query finished and passes the adiu to navigation. A
     * failure retries via action 108 after 5000 ms while fewer than 3 retries were made. Trace:
     * count 0, 1, 2 each retry, and at count 3 it finishes and clears the navigation's adiu with
     * null. A missing message, bundle or parcel does nothing and schedules no retry.
     */
    public final void processQueryAosUserInfoResult(Message msg) {
        LogContext logContext = LogContext.create(new LogParams(routeParams.orderId, routeParams.orderState), new LogCallSite(false, "DriverResponseHandler", "processQueryAosUserInfoResult"));

        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                bundle.setClassLoader(AosUserInfoResult.class.getClassLoader());

                AosUserInfoResult result = bundle.getParcelable("p_result");
                if (result != null) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("获取共享乘客Adiu");

                    boolean isQueryError = true;
                    String adiu = "";

                    if ((result.code == 10000 || result.code == 0) && (!TextUtils.isEmpty(result.adiu))) {
                        isQueryError = false;

                        adiu = result.adiu;
                    }

                    if (!isQueryError) {
                        routeParams.adiuQueryCount = 0;
                        routeParams.adiuQueryFinished = true;

                        AMapNavi navi = driverController.getAMapNavi();
                        if (navi != null) {
                            Logger.logDebug(true, "设置是否共享adiu！" + adiu, logContext);

                            navi.setSCTXPassangerAdiu(adiu);
                        }

                        buffer.append("成功！");

                        Logger.logInfo(true, buffer.toString(), logContext);

                    } else {

                        buffer.append(", 失败！");

                        // The count is incremented after scheduling, so exactly three retries
                        // follow the first failure.
                        if (routeParams.adiuQueryCount < 3) {
                            driverController.postAction(108, 5000L);
                            buffer.append("5秒后重新尝试一次。");

                            Logger.logInfo(true, buffer.toString(), logContext);

                            routeParams.adiuQueryCount++;


                        } else {
                            Logger.logInfo(true, buffer.toString(), logContext);

                            routeParams.adiuQueryFinished = true;
                            AMapNavi navi = driverController.getAMapNavi();
                            if (navi != null) {
                                navi.setSCTXPassangerAdiu(null);
                            }

                        }
                    }
                }
            }
        }
    }
}
