package com.amap.sctx.driver.forbidparkingarea.core;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.core.RequestException;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaListener;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaOptions;
import com.amap.sctx.driver.forbidparkingarea.net.ForbidParkingAreaInfo;
import com.amap.sctx.driver.forbidparkingarea.net.ForbidParkingAreaParams;
import com.amap.sctx.driver.forbidparkingarea.net.ForbidParkingAreaQueryHandler;
import com.amap.sctx.driver.forbidparkingarea.net.ForbidParkingAreaResponse;
import com.amap.sctx.driver.navi.NaviUtils;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogParams;
import com.amap.sctx.log.Logger;
import com.amap.sctx.utils.RequestUtils;
import com.amap.sctx.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责请求限停数据，绘制限停Overlay数据
 *
 */
public final class ForbidParkingAreaManager extends NaviEventListener {
    private ForbidParkingAreaOptions options = new ForbidParkingAreaOptions();
    private volatile AMap aMap;
    private Context context;

    private PolylineOptions polylineOptions;
    private MarkerOptions markerOptions;

    private List<Polyline> polylines =  new ArrayList<Polyline>(8);
    private List<Marker> markers = new ArrayList<Marker>(8);;

    private ForbidParkingAreaListener listener = null;

    /**
     * Zero-length array used only as a monitor. It guards requesting, requestCount and
     * arrivedWayPoint together, so a reset from a navigation callback cannot interleave with the
     * start of a request.
     */
    private byte[] lock = new byte[0];
    private volatile boolean requesting = false;
    private volatile boolean enabled = false;
    private volatile boolean destroyed = false;
    private volatile boolean pending = false;
    /**
     * Counts requests made since the last reset. onNaviInfoUpdate caps it at 5, and the stop,
     * reroute, waypoint and emulator-end callbacks set it back to 0.
     */
    private int requestCount = 0;

    private AMapNavi naviInstance;
    private volatile OrderProperty orderProperty;
    private volatile int currentStatus;
    private boolean arrivedWayPoint = false;

    public ForbidParkingAreaManager(Context context, AMap aMap, AMapNavi naviInstance) {
        try {
            this.context = context;
            this.aMap = aMap;
            this.naviInstance = naviInstance;
            polylineOptions = new PolylineOptions()
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .setCustomTexture(options.getCustomTexture())
                    .width(RequestUtils.dpToPx(this.context, options.getWidth()))
                    .color(options.getColor());
            markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(options.getCustomMarker());

            // Registered last, so if building the overlay options throws, the manager never
            // receives navigation events.
            if (naviInstance != null) {
                naviInstance.addAMapNaviListener(this);
            }
        } catch (Throwable e) {
            Logger.error(true, "ForbidParkingAreaManager初始化出现异常",
                    createLog("<init>", null),
                    e);
        }
    }

    public final void setOrderProperty(OrderProperty orderProperty) {
        this.orderProperty = orderProperty;
    }

    public final void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置绘制禁限停区域的数据参数
     */
    public final void setForbidParkingAreaOptions(ForbidParkingAreaOptions options) {
        // Null is ignored and the current options stay. New values only style overlays drawn
        // afterwards; lines and markers already on the map keep the old look.
        if (options != null) {
            try {
                this.options = options;
                polylineOptions.setCustomTexture(options.getCustomTexture())
                        .width(RequestUtils.dpToPx(context, options.getWidth()))
                        .color(options.getColor());
                markerOptions.icon(options.getCustomMarker());
            } catch (Throwable e) {
                Logger.error(true,
                        "设置禁限停Overlay参数出现异常",
                        createLog("setForbidParkingAreaOptions", null),
                        e);
            }
        }
    }

    /**
     * 设置禁限停区域的回调
     */
    public final void setListener(ForbidParkingAreaListener listener) {
        this.listener = listener;
    }

    /**
     * 清除禁限停区域的覆盖物
     */
    public final void clearForbidParkingOverlay() {
        try {
            if (polylines != null && polylines.size() > 0) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }

                polylines.clear();
            }

            if (markers != null && markers.size() > 0) {
                for (Marker marker : markers) {
                    marker.remove();
                }

                markers.clear();
            }
        } catch (Throwable e) {
            Logger.error(true,
                    "清除禁限停Overlay出现异常",
                    createLog("clearForbidParkingOverlay", null),
                    e);
        }
    }

    /**
     * 释放数据
     */
    public final void destroy() {
        try {
            // Set before anything else so that a request finishing after this point draws nothing.
            destroyed = true;
            if (naviInstance != null) {
                naviInstance.removeAMapNaviListener(this);
            }

            synchronized (lock) {
                clearForbidParkingOverlay();
            }
        } catch (Throwable e) {
            Logger.error(true,
                    "销毁ForbidParkingManager出现异常",
                    createLog("destroy", null),
                    e);
        }
    }

    @Override
    public void onStartNavi(int type) {
        super.onStartNavi(type);
    }

    @Override
    public void onNaviInfoUpdate(final NaviInfo naviInfo) {
        super.onNaviInfoUpdate(naviInfo);

        try {
            // Data is fetched only while enabled and not destroyed. Each navigation update can
            // start at most one request.
            if (naviInfo == null || !enabled || destroyed) {
                return;
            }

            //已有请求进行中，不再发起请求
            synchronized (lock) {
                if (requesting) {
                    return;
                }
            }

            int distance = naviInfo.getPathRetainDistance();
            boolean hasViaPoints = naviInfo.getToViaInfo() != null && naviInfo.getToViaInfo().length > 0;
            if (hasViaPoints) {
                // With via points, the distance used is to the first via point, not to the end of
                // the route.
                distance = naviInfo.getToViaInfo()[0].getDistance();
                //已经达到一次途经点，并且到最新途经点距离小于50米，不再请求数据
                if (arrivedWayPoint && distance <= 50) {
                    return;
                }
            }

            //策略：到Via点或者终点距离不大于500，并且在请求次数小于5的情况下进行请求
            if (hasViaPoints) {
                // Both branches apply the same limit: within 500 m and fewer than 5 requests. For
                // example, 480 m with 4 earlier requests goes on and raises the count to 5. At 520
                // m, or with 5 earlier requests, the update returns.
                if (distance > 500 || requestCount >= 5) {
                    return;
                }
            } else {
                if (distance > 500 || requestCount >= 5) {
                    return;
                }
            }

            // The flag, the count and the waypoint mark change together under the lock. Clearing
            // arrivedWayPoint ends the 50 m suppression once a request actually starts.
            synchronized (lock) {
                arrivedWayPoint = false;
                requesting = true;
                requestCount++;
            }

            final boolean hasVia = hasViaPoints;
            // The network call and the drawing below run on a pool thread, not on the thread that
            // delivered the navigation update.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AMapNaviPath path = null;
                        if (naviInstance != null) {
                            path = naviInstance.getNaviPath();
                        }

                        // Without a route there is nothing to query. Clearing the flag lets a
                        // later update try again, but this attempt still counts toward the limit
                        // of 5.
                        if (path == null) {
                            synchronized (lock) {
                                requesting = false;
                            }

                            return;
                        }

                        ForbidParkingAreaParams params = new ForbidParkingAreaParams();
                        params.setOrderId(orderProperty.getOrderId());
                        params.setStatus(currentStatus);
                        // The route id of this navigation update is sent as uuid.
                        params.setUuid(String.valueOf(naviInfo.getPathId()));

                        NaviLatLng start = path.getStartPoint();
                        NaviLatLng end = path.getEndPoint();
                        if (start != null) {
                            params.setStartPoint(new LatLng(start.getLatitude(), start.getLongitude()));
                        }
                        if (end != null) {
                            params.setEndPoint(new LatLng(end.getLatitude(), end.getLongitude()));
                        }

                        String linkIds = "";
                        // With via points, link ids come from the current step first. An empty
                        // result, or no via points, falls back to the current link.
                        if (hasVia) {
                            linkIds = NaviUtils.getLinkIdsFromStep(path, naviInfo.getCurStep());
                        }

                        linkIds = TextUtils.isEmpty(linkIds) ? NaviUtils.getLinkIdsFromLink(path, naviInfo.getCurLink()) : linkIds;

                        params.setLinkIds(linkIds);

                        ForbidParkingAreaQueryHandler queryHandler = new ForbidParkingAreaQueryHandler(context, params);
                        ForbidParkingAreaResponse data = new ForbidParkingAreaResponse();
                        // A RequestException becomes an error response, so it takes the same path
                        // as a server error below.
                        try {
                            data = (ForbidParkingAreaResponse) queryHandler.makeRequest();
                        } catch (RequestException e) {
                            data.setErrorCode(e.getErrorCode());
                            data.setErrorDetail(e.getErrorMessage());
                            data.setErrorMessage(e.getErrorMessage());
                        }

                        // Only a failed request clears requesting here. A successful reply, with
                        // or without areas, leaves it set, so no further request starts until one
                        // of the navigation callbacks below resets it.
                        if (data.getErrorCode() != 0) {
                            synchronized (lock) {
                                requesting = false;
                            }
                        } else {
                            List<ForbidParkingAreaInfo> infos = data.getInfos();
                            if (infos != null && infos.size() > 0) {
                                // The manager may have been disabled or destroyed while the
                                // request ran; in that case the new areas are not drawn.
                                synchronized (lock) {
                                    if (!enabled || destroyed) {
                                        return;
                                    }

                                    //清除现在的显示
                                    clearForbidParkingOverlay();
                                    //添加新的绘制
                                    drawForbidArea(infos);
                                }

                                if (listener != null) {
                                    listener.onForbidParkingArea();
                                }
                            }

                        }
                    } catch (Throwable e) {
                        synchronized (lock) {
                            requesting = false;
                        }
                        Logger.error(true,
                                "请求禁限停数据出现异常!!!",
                                createLog("onNaviInfoUpdate$run", ""),
                                e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.error(true,
                    "判断是否需请求禁停数据出现异常!!!",
                    createLog("onNaviInfoUpdate", ""),
                    e);
        }
    }

    /**
     * 绘制禁限停Overlay
     */
    private void drawForbidArea(List<ForbidParkingAreaInfo> infos) {
        // Nothing is drawn without a map. Areas with fewer than two points are skipped, because a
        // line needs two ends.
        if (aMap == null || infos == null) {
            return;
        }

        try {
            if (infos.size() > 0) {
                for (ForbidParkingAreaInfo info : infos) {
                    List<LatLng> points = info.getPoints();
                    if (points == null || points.size() < 2) {
                        continue;
                    }

                    //绘制禁限区域
                    polylineOptions.setPoints(points);
                    // The same options object is reused for every area; setPoints replaces the
                    // previous area's points before each add.
                    Polyline polyline = aMap.addPolyline(polylineOptions);
                    polylines.add(polyline);

                    // End markers are drawn only when an icon is set. Each drawn area then adds
                    // two markers, at its first and last points, and position is reset before each
                    // add.
                    if (markerOptions.getIcon() != null) {
                        //绘制禁限区域初始和结束点
                        Marker makerStart = aMap.addMarker(markerOptions.position(points.get(0)));
                        Marker makerEnd = aMap.addMarker(markerOptions.position(points.get(points.size() - 1)));
                        markers.add(makerStart);
                        markers.add(makerEnd);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error(true,
                    "绘制禁限停Overly出现异常!!!",
                    createLog("drawForbidArea", ""),
                    e);
        }
    }

    @Override
    public void onStopNavi() {
        super.onStopNavi();

        // Stopping resets the count but leaves arrivedWayPoint as it is.
        synchronized (lock) {
            requesting = false;
            requestCount = 0;
        }
    }

    @Override
    public void onUpdateNaviPath() {
        super.onUpdateNaviPath();

        synchronized (lock) {
            // A new route starts a fresh budget of 5 requests.
            arrivedWayPoint = false;
            requesting = false;
            requestCount = 0;
        }
    }

    @Override
    public void onArrivedWayPoint(int index) {
        super.onArrivedWayPoint(index);

        synchronized (lock) {
            // Marks the waypoint. Until the next request starts, updates within 50 m of the next
            // via point do not request.
            arrivedWayPoint = true;
            requesting = false;
            requestCount = 0;
        }
    }

    @Override
    public void onEndEmulatorNavi() {
        super.onEndEmulatorNavi();

        synchronized (lock) {
            arrivedWayPoint = false;
            requesting = false;
            requestCount = 0;
        }
    }

    private LogContext createLog(String methodName, String desc) {
        LogParams params = null;
        if (orderProperty != null) {
            params = new LogParams(orderProperty.getOrderId(), currentStatus);
        }
        LogCallSite site = new LogCallSite(false, "NoParkingAreaManager", methodName);
        if (!TextUtils.isEmpty(desc)) {
            site.setDescription(desc);
        }
        return LogContext.create(params, site);
    }
}
