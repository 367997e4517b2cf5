/*
 * Wraps one shared DriverRouteManager for the order being served. It builds the manager with route
 * styling and callbacks, attaches it to an AMap, feeds it the order's start, end and way points,
 * and moves it through order states. Order data flows from ServicingOrderHolder through
 * loadOrderDetail into startPoi, endPoi and orderProperty; later calls push these to the manager
 * with setOrderProperty before asking for a new route. The manager's status callback fills the car
 * marker's info-window text and the distance and time fields. A five-second RxJava timer started
 * by notifyOrderCreate uploads those fields until onComplete or destroy stops it. Most methods
 * first pass their arguments to PatchProxy.proxy and return its result instead of running their
 * own body when isSupported is true.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.sctx.AMapPrivacyStatusListener;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OnceOverSpeedInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.WayPointInfo;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.order.status.BaseOrderStatusActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.HwMapHelper;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DriverRouteNavigator {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; the proxy decides from it
     * whether a method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null only after destroy; most public methods check it before use, so calls after destroy on
     * an old reference are skipped.
     */
    private DriverRouteManager routeManager;

    /**
     * Stays null until loadOrderDetail finds an order, so the state methods use a null here as the
     * signal to load the order and create it with the manager first.
     */
    private OrderProperty orderProperty;

    private Poi startPoi = null;
    /**
     * Endpoints handed to the manager by setOrderProperty; rebuilt by setOrderPoints, the
     * address-update methods and notifyOrderCreate.
     */
    private Poi endPoi = null;

    private String startAddress = null;
    private String endAddress = null;
    /**
     * Pending way points for the manager; null means none, and it keeps its last value while the
     * way-point feature is switched off.
     */
    private List<Poi> mWayPoints = null;
    private Context mContext;
    /**
     * Mirrors the last state passed to routeManager.setOrderState: 1 pickup, 2 waiting, 3 in
     * service, 4 complete, and -1 before any state or after destroy.
     */
    private int orderState = -1;
    /**
     * One options object reused for the life of this instance; createRouteOverlayOptions fills it
     * in place, and initDriverRouteManager passes the same object to the manager.
     */
    private RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();

    /**
     * Inflated once by initInfoWindow and returned as the car marker's info window; distanceText
     * and timeText are its children, updated by onRouteStatusChange.
     */
    private View infoWindowView;

    private TextView distanceText;
    private TextView timeText;
    private Disposable timerDisposable;

    //发给服务器的导航剩余距离和预计到达耗时
    private int remainingDistance;
    /**
     * Both values are written by onRouteStatusChange from its distance and duration arguments,
     * truncated to int. They are zeroed by destroy and read on every timer tick.
     */
    private int estimatedTime;

    /**
     * Process-wide single instance; destroy clears it so the next getInstance builds a fresh
     * manager.
     */
    private static DriverRouteNavigator instance;
    /**
     * Consecutive retries after error 1001 in onError, capped at 3. It is reset by a successful
     * route calculation, by setMap and by onComplete.
     */
    private int recalculateCount = 0;


    /**
     * Keeps the application context rather than the caller's, so the static instance does not hold
     * on to an Activity.
     */
    private DriverRouteNavigator(Context context) {
        mContext = context.getApplicationContext();
        if (routeManager == null) {
            initDriverRouteManager();
        }
    }

    /**
     * Synchronized so two threads cannot both see a null instance and each build a manager. The
     * context is used only on the first call; later callers' contexts are ignored.
     */
    public static synchronized DriverRouteNavigator getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6475, new Class[]{Context.class}, DriverRouteNavigator.class);
        if (proxyResult.isSupported) {
            return (DriverRouteNavigator) proxyResult.result;
        }
        if (instance == null) {
            instance = new DriverRouteNavigator(context);
        }
        return instance;
    }

    /**
     * Call after an AMap exists. It restyles the shared overlay options, recreates the manager if
     * destroy cleared it, attaches the map and installs the info-window adapter, in that order,
     * because initInfoWindow needs a non-null routeManager.
     */
    public synchronized void setMap(AMap aMap) {
        if (PatchProxy.proxy(new Object[]{aMap}, this, changeQuickRedirect, false, 6476, new Class[]{AMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new map starts with a fresh retry budget for error 1001.
        recalculateCount = 0;
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + " setMap");
        FileLogger.debug("sctx_amap", "setMap---" + aMap);
        this.createRouteOverlayOptions();
        if (routeManager == null) {
            initDriverRouteManager();
        }
        this.routeManager.setMap(aMap);
        this.initInfoWindow();
    }

    /**
     * Builds the manager with a null map; setMap attaches the real one later. It turns on
     * multi-route display and route choice, picks navi type 2 when the emulator setting is on and
     * 1 otherwise, and registers the callbacks that feed the info window, retries and reporting.
     */
    public void initDriverRouteManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + " initDriverRouteManager");
        FileLogger.debug("sctx_amap", "initDriverRouteManager");

        // The manager receives routeOverlayOptions as it stands now; on the constructor path
        // createRouteOverlayOptions has not yet run, and setMap fills the same object afterwards.
        routeManager = new DriverRouteManager(mContext, (AMap) null, routeOverlayOptions, new AMapPrivacyStatusListener() {
            @Override
            public void privacyStatusCallback(boolean agreeWithPrivacy) {
            }
        });
        routeManager.setMultipleRouteNaviMode(true); //多路径导航的模式显示
        routeManager.setAllowingClientChooseRouteEnable(true); //允许选择高德路径
        // This listener only logs the chosen route id and its source; the selection is not stored
        // here.
        routeManager.setOnSelectRouteListener(new DriverRouteManager.OnSelectRouteListener() {
            @Override
            public void onSelectRouteId(String routeId, int source) {
                if (PatchProxy.proxy(new Object[]{routeId, Integer.valueOf(source)}, this, changeQuickRedirect, false, 6499, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("sctx_amap", String.format("selectRouteId:%s, source:%d", routeId, Integer.valueOf(source)));
                LogHelper.logDebug("", "XQ_sdckxzlxsj_message", String.format("selectRouteId:%s, source:%d", routeId, Integer.valueOf(source)));
            }
        });
        if (SettingEntry.isAMapEmulatorEnable())
            routeManager.setNaviType(2);//模拟导航
        else
            routeManager.setNaviType(1);
        routeManager.setLoggerEnable(SettingEntry.isAMapLoggerEnable());
        routeManager.setSaveLogEnable(SettingEntry.isAMapSaveLogEnable());
        routeManager.setOnlineCarHailingPlanRouteEnable(true);

        routeManager.setDriverRouteCallback(new DriverRouteManager.DriverRouteCallback() {

            @Override
            public void onRouteStatusChange(float remainingDistance, long estimatedTime, float distance, long duration) {
                if (PatchProxy.proxy(new Object[]{Float.valueOf(remainingDistance), Long.valueOf(estimatedTime), Float.valueOf(distance), Long.valueOf(duration)}, this, changeQuickRedirect, false, 6500, new Class[]{Float.TYPE, Long.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("sctx_amap", "remainingDistance: " + distance + "   estimatedTime: " + duration);
                // The block runs once initInfoWindow has assigned the text views; both are
                // assigned together there, so before setMap nothing is shown or stored.
                if (distanceText != null || timeText != null) {
                    distanceText.setText(DriftMileage.formatKilometers(distance));
                    timeText.setText(formatDuration((int) duration));
                    DriverRouteNavigator.this.remainingDistance = (int) distance;
                    DriverRouteNavigator.this.estimatedTime = (int) duration;
                }

            }

            @NonNull
            private String formatDuration(int seconds) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(seconds)}, this, changeQuickRedirect, false, 6501, new Class[]{Integer.TYPE}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                int[] ds = TimeUtils.splitSeconds(seconds);
                StringBuilder stringBuilder = new StringBuilder();
                if (ds[0] != 0)
                    stringBuilder.append(ds[0]).append(mContext.getString(R.string.module_account_1_6_set_btn_43_7));
                if (ds[1] != 0)
                    stringBuilder.append(ds[1]).append(mContext.getString(R.string.module_account_1_6_set_btn_21_2));
                if (ds[2] != 0)
                    stringBuilder.append(ds[2]).append(mContext.getString(R.string.module_account_1_6_set_btn_63_7));
                if (ds[0] == 0 && ds[1] == 0 && ds[2] == 0) {//剩余时间不足一分钟时按一分钟显示
                    stringBuilder.append("1").append(mContext.getString(R.string.module_account_1_6_set_btn_63_7));
                }
                return stringBuilder.toString();
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorDesc}, this, changeQuickRedirect, false, 6505, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                FileLogger.debug("sctx_amap", Order.get().getServicingOrderId() + " errorCode：" + errorCode + "  message:" + errorDesc + "  currentCalculateRouteCount:" + recalculateCount);
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + " errorCode：" + errorCode + "  message:" + errorDesc + "  currentCalculateRouteCount:" + recalculateCount);
                if (errorCode == 1001) {
                    if (recalculateCount < 3) {
                        recalculateCount++;
                        reCalculateRoute();
                    }

                }
            }

            @Override
            public void onCalculateRouteFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6504, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FileLogger.debug("sctx_amap", "onCalculateRouteFailure");
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onCalculateRouteFailure");
            }

            @Override
            public void onArrivePickUpPosition() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6502, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FileLogger.debug("sctx_amap", "onArrivePickUpPosition");
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + " onArrivePickUpPosition");
            }

            @Override
            public void onArriveDestination() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6503, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FileLogger.debug("sctx_amap", "onArriveDestination");
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onArriveDestination");
            }

            @Override
            public void onOnceOverSpeed(OnceOverSpeedInfo onceOverSpeedInfo) {
            }


            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                if (PatchProxy.proxy(new Object[]{ints}, this, changeQuickRedirect, false, 6506, new Class[]{int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                recalculateCount = 0;
                FileLogger.debug("sctx_amap", "onCalculateRouteSuccess");
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onCalculateRouteSuccess");
                // new Handler() posts to the Looper of the thread delivering this callback; after
                // 2000 ms it shows the car marker's info window if the manager and marker still
                // exist.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6508, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (routeManager != null) {
                            if (routeManager.getCarMarker() != null) {
                                routeManager.getCarMarker().showInfoWindow();
                            }
                        }
                    }
                }, 2000);//延迟显示车辆的信息窗口
            }


            @Override
            public void onArriveWayPoint(com.amap.sctx.WayPointInfo wayPointInfo) {

            }

            @Override
            public boolean onSelectRoute(List<NaviPathInfo> list) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6507, new Class[]{List.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                float remainingDistance = 0.0f;
                long estimatedTime = 0L;
                // A null or empty list skips reporting and logs zeros for distance and time.
                if (list != null && list.size() > 0) {
                    FileLogger.debug("MyDriverRouteManagerWrapper", "list.size(): " + list.size());
                    NaviPathInfo pathInfo = list.get(0);
                    remainingDistance = pathInfo.getDistance();
                    estimatedTime = pathInfo.getEstimatedTime();
                    FileLogger.debug("MyDriverRouteManagerWrapper", "remainingDistance: " + remainingDistance + "  estimatedTime: " + estimatedTime);
                    reportRouteStatus(remainingDistance, estimatedTime);
                }

                FileLogger.debug("sctx_amap", "onSelectRoute");
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onSelectRoute | remainingDistance: " + remainingDistance + "  estimatedTime: " + estimatedTime);
                return false;
            }

        });

    }

    //在订单状态页上报剩余路程和剩余时间
    private void reportRouteStatus(float remainingDistance, long estimatedTime) {
        // Sends a debug log code only when the top Activity is a BaseOrderStatusActivity and the
        // order status is AREADY_GO or START_SERVICE; otherwise nothing is sent.
        if (PatchProxy.proxy(new Object[]{Float.valueOf(remainingDistance), Long.valueOf(estimatedTime)}, this, changeQuickRedirect, false, 6478, new Class[]{Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity() != null && (ActivityStack.getInstance().getTopActivity() instanceof BaseOrderStatusActivity)) { //只在订单状态页上报
            if (Order.get().getServicingStatus() == OrderStatus.AREADY_GO || Order.get().getServicingStatus() == OrderStatus.START_SERVICE) {
                // Time is sent as estimatedTime / 60 with integer division, so 125 becomes 2 and
                // 59 becomes 0.
                LogHelper.logDebugCode(Order.get().getServicingOrderId(), 63, "Status = " + Order.get().getServicingStatus() + "| Distance = " + DriftMileage.formatKilometers(remainingDistance) + "| Time = " + estimatedTime / 60L);
            }
        }
    }


    /**
     * Forwards a route choice to the manager; ignored after destroy.
     */
    public void selectRoute(@NonNull String routeId) {
        if (PatchProxy.proxy(new Object[]{routeId}, this, changeQuickRedirect, false, 6479, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (routeManager != null) {
            routeManager.selectRoute(routeId);
        }
    }

    /**
     * Reads the order from ServicingOrderHolder, resolves start and end coordinates and stores
     * them through setOrderPoints. When the order is null, nothing changes. Coordinate strings go
     * through Double.valueOf unguarded, so a non-numeric value throws NumberFormatException to the
     * caller.
     */
    public void loadOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
        if (orderDetail != null) {
            startAddress = orderDetail.startPosition;
            endAddress = orderDetail.endPosition;
            // With this setting on, empty address names are replaced by the fixed start and end
            // labels, so the Poi objects never carry an empty name.
            if (SettingEntry.getCheckAmapPoiNameIsEmpty()) {
                if (TextUtils.isEmpty(startAddress)) startAddress = "起点";
                if (TextUtils.isEmpty(endAddress)) endAddress = "终点";
            }
            OrderProperty orderProperty = new OrderProperty(0, orderDetail.orderID);
            orderProperty.setFromAMap(orderDetail.fromAMap);
            // Start coordinates present: use them, with the end coordinates if both are present.
            // The start is then cached in prefs for the next fallback.
            if (!TextUtils.isEmpty(orderDetail.startlatitude) && !TextUtils.isEmpty(orderDetail.startlongitude)) {

                if (!TextUtils.isEmpty(orderDetail.endlatitude) && !TextUtils.isEmpty(orderDetail.endlongitude)) {
                    setOrderPoints(orderProperty, new LatLng(Double.valueOf(orderDetail.startlatitude), Double.valueOf(orderDetail.startlongitude)), new LatLng(Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude)));

                } else {
                    setOrderPoints(orderProperty, new LatLng(Double.valueOf(orderDetail.startlatitude), Double.valueOf(orderDetail.startlongitude)), null);
                }
                PrefsUtil.putString("startlatitude", orderDetail.startlatitude);
                PrefsUtil.putString("startlongitude", orderDetail.startlongitude);
            } else if (!TextUtils.isEmpty(PrefsUtil.getString("startlatitude")) && !TextUtils.isEmpty(PrefsUtil.getString("startlongitude"))) {
                setOrderPoints(orderProperty, new LatLng(Double.valueOf(PrefsUtil.getString("startlatitude")), Double.valueOf(PrefsUtil.getString("startlongitude"))), null);

            } else if (!TextUtils.isEmpty(orderDetail.endlatitude) && !TextUtils.isEmpty(orderDetail.endlongitude)) {
                setOrderPoints(orderProperty, new LatLng(Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude)), null);
            }
        }

    }

    /**
     * Fills the shared routeOverlayOptions in place with the car, start and end icons, the
     * traffic-colour line textures, the margins and the line width, and returns that same object.
     * Repeat calls overwrite it rather than building a new one.
     */
    public RouteOverlayOptions createRouteOverlayOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6481, new Class[0], RouteOverlayOptions.class);
        if (proxyResult.isSupported) {
            return (RouteOverlayOptions) proxyResult.result;
        }
        // Falls back to the app context in case mContext is null, since the bitmaps below need
        // resources.
        if (mContext == null) mContext = DriverApp.getAppContext();
        FileLogger.debug("sctx_amap", "createRouteOverlayOptions");
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "createRouteOverlayOptions");
        routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nav_car_ic)));
        routeOverlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nav_start_point)));
        routeOverlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nav_end_point)));
        routeOverlayOptions.defaultRouteRes(BitmapDescriptorFactory.fromResource(R.drawable.nav_route_def));
        routeOverlayOptions.smoothTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.nav_route_green));
        routeOverlayOptions.slowTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.nav_route_orange));
        routeOverlayOptions.jamTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.nav_route_def_white));
        routeOverlayOptions.veryJamTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.nav_route_red));
        routeOverlayOptions.unknownTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.nav_route_def));
        routeOverlayOptions.margin(200, 400, 200, 100);
        routeOverlayOptions.routeLineWidth(50f);// 线路宽度
        return routeOverlayOptions;
    }

    /**
     * Inflates the info-window layout once and reuses it across setMap calls. It then installs an
     * adapter that returns this view for the car marker, so onRouteStatusChange can update the
     * text in place.
     */
    private void initInfoWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(DriverApp.getInstance()).inflate(R.layout.order_layout_infowindow, null);
            distanceText = infoWindowView.findViewById(R.id.distanceText);
            timeText = infoWindowView.findViewById(R.id.timeText);

        }
        routeManager.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                // Refresh interval reported by the image adapter, in milliseconds, so the window
                // picks up new distance and time text about once a second.
                return 1000;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 6509, new Class[]{Marker.class}, View.class);
                return proxyResult.isSupported ? (View) proxyResult.result : infoWindowView;
            }


            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Rebuilds both endpoints from the current startAddress and endAddress, so loadOrderDetail
     * sets those names before calling this. It only stores the values; nothing reaches the manager
     * until notifyOrderCreate or another setOrderProperty caller runs.
     */
    public void setOrderPoints(OrderProperty orderProperty, LatLng startLatLng, LatLng endLatLng) {
        if (PatchProxy.proxy(new Object[]{orderProperty, startLatLng, endLatLng}, this, changeQuickRedirect, false, 6483, new Class[]{OrderProperty.class, LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        startPoi = new Poi(startAddress, startLatLng, null);
        endPoi = new Poi(endAddress, endLatLng, null);
        this.orderProperty = orderProperty;
        FileLogger.debug("sctx_amap", "initOrderProperty");
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "initOrderProperty");
    }

    /**
     * Hands the order to the manager for the first time. It loads the order if needed, disables
     * route choice when the passenger app lacks it, and refreshes endPoi from the order's current
     * end coordinates. The timer is started even when no order could be loaded or setOrderProperty
     * threw.
     */
    public void notifyOrderCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderProperty == null) loadOrderDetail();
        if (orderProperty != null) {//防止崩溃

            try {


                OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
                if (orderDetail != null && !orderDetail.isPassengerAppSupportSelectRoute()) {  //乘客端不支持选路时关闭选路
                    routeManager.setAllowingClientChooseRouteEnable(false);
                }
                // The order's end coordinates override the endPoi stored by loadOrderDetail, which
                // may have had a null position from a fallback branch.
                if (orderDetail != null && !TextUtils.isEmpty(orderDetail.endlatitude) && !TextUtils.isEmpty(orderDetail.endlongitude)) {
                    LatLng endLatLng = new LatLng(Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude));
                    //使用订单的实时经纬度
                    endPoi = new Poi(endAddress, endLatLng, null);
                }
                routeManager.setOrderProperty(orderProperty, startPoi, endPoi, mWayPoints);
                LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onOrderCreate");
                FileLogger.debug("sctx_amap", "onOrderCreate");
            } catch (AMapException e) {
                e.printStackTrace();
                FileLogger.error("sctx_amap", "onOrderCreate Exception");
                LogHelper.logWarn("sctx_error", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onOrderCreate");

            }
        }
        startTimer();


    }


    /**
     * 订单属性更新
     */
    public void updateOrderProperty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No-op until an order is loaded and while the manager exists. Unlike notifyOrderCreate,
        // it sends startPoi and endPoi as they are, without rereading the end coordinates.
        if (orderProperty == null || routeManager == null) return;
        try {

            OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
            // Route choice is only switched off here; the shown code turns it back on only in
            // initDriverRouteManager, so it stays off until the manager is rebuilt.
            if (orderDetail != null && !orderDetail.isPassengerAppSupportSelectRoute()) {  //乘客端不支持选路时关闭选路
                routeManager.setAllowingClientChooseRouteEnable(false);
            }
            routeManager.setOrderProperty(orderProperty, startPoi, endPoi, mWayPoints);
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "setOrderProperty");
            FileLogger.debug("sctx_amap", "setOrderProperty");
        } catch (AMapException e) {
            e.printStackTrace();
            LogHelper.logWarn("sctx_error", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "setOrderProperty");
            FileLogger.error("sctx_amap", "setOrderProperty Exception");
        }
    }

    /**
     * 上地址更新
     */
    public void updateUpAddress(double latitude, double lontitude, String upPlace) {
        // The new start must reach the manager through updateOrderProperty before
        // reCalculateRoute, or the route would be planned from the old pickup. An empty upPlace is
        // kept as is, with no start-label fallback.
        if (PatchProxy.proxy(new Object[]{Double.valueOf(latitude), Double.valueOf(lontitude), upPlace}, this, changeQuickRedirect, false, 6486, new Class[]{Double.TYPE, Double.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        startAddress = upPlace;
        FileLogger.debug("sctx_amap", "updateUpAddress:lat:" + latitude + " lng:" + lontitude + " upPlace:" + startAddress);
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "updateUpAddress");
        LatLng latLng = new LatLng(latitude, lontitude);
        startPoi = new Poi(startAddress, latLng, null);
        updateOrderProperty();
        reCalculateRoute();

    }

    /**
     * 下地址更新
     */
    public void updateDownAddress(double latitude, double lontitude, String downPlace) {
        // Same order as updateUpAddress: store the new end, push it, then recalculate. Here an
        // empty name does get the end label when the setting is on.
        if (PatchProxy.proxy(new Object[]{Double.valueOf(latitude), Double.valueOf(lontitude), downPlace}, this, changeQuickRedirect, false, 6487, new Class[]{Double.TYPE, Double.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        endAddress = downPlace;
        FileLogger.debug("sctx_amap", "updateDownAddress:lat:" + latitude + " lng:" + lontitude + " downPlace:" + endAddress);
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "updateDownAddress");
        LatLng latLng = new LatLng(latitude, lontitude);
        if (SettingEntry.getCheckAmapPoiNameIsEmpty() && TextUtils.isEmpty(endAddress)) endAddress = "终点";
        endPoi = new Poi(endAddress, latLng, null);
        updateOrderProperty();
        reCalculateRoute();
    }

    /**
     * 更新中途点
     */
    public void updateWayPoints(boolean needCalculateRoute) {
        // Rebuilds mWayPoints from the order's pending way points when the feature setting is on,
        // pushes them with the current endpoints, and recalculates only if asked. Any exception is
        // caught and printed; if a parse fails mid-loop, mWayPoints keeps the points added so far
        // and the manager is not updated.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needCalculateRoute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6488, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (SettingEntry.getOpenWayPointFunc()) {
                OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
                // An empty filtered list leads to null rather than an empty list, so the manager
                // gets no way points.
                if (orderDetail != null && !orderDetail.wayPointList.isEmpty() && !WayPointManager.getInstance().filterPendingWayPoints(orderDetail.wayPointList, true).isEmpty()) {
                    mWayPoints = new ArrayList<Poi>();

                    for (OrderDetail.WayPointEntry wayPoint : WayPointManager.getInstance().filterPendingWayPoints(orderDetail.wayPointList, true)) {
                        mWayPoints.add(new Poi(wayPoint.approachName, new LatLng(Double.parseDouble(wayPoint.approachEstimateLat), Double.parseDouble(wayPoint.approachEstimateLon)), wayPoint.poiid));
                    }
                } else {
                    mWayPoints = null;
                }
                routeManager.setOrderProperty(orderProperty, startPoi, endPoi, mWayPoints);

                if (needCalculateRoute) {
                    reCalculateRoute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the manager for a new route with whatever it last received through setOrderProperty;
     * ignored after destroy.
     */
    public void reCalculateRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (routeManager != null) {
            routeManager.reCalculateRoute();
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "reCalculateRoute");
        }

    }

    /**
     * State 1. If no order was loaded yet, it loads it and creates it with the manager first,
     * which also starts the timer.
     */
    public void onPickup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderProperty == null) {//订单属性未初始化时先加载订单并创建
            loadOrderDetail();
            notifyOrderCreate();

        }
        if (routeManager != null) {
            orderState = 1;
            routeManager.setOrderState(1);
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onPickup");
            FileLogger.debug("sctx_amap", "onPickup");

        }

    }

    /**
     * State 2, with the same lazy order creation as onPickup; the start marker is hidden once this
     * state is set.
     */
    public void onWaiting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderProperty == null) {//订单属性未初始化时先加载订单并创建
            loadOrderDetail();
            notifyOrderCreate();
        }
        if (routeManager != null) {
            orderState = 2;
            routeManager.setOrderState(2);
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onWaiting");
            FileLogger.debug("sctx_amap", "onWaiting");

            hideStartPointMarker();
        }

    }

    /**
     * State 3. Way points are pushed without their own recalculation because updateDownAddress
     * then sends the order's end point and recalculates, so one recalculation covers both. If the
     * order has no end coordinates, no recalculation happens here.
     */
    public void onStartService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderProperty == null) {//订单属性未初始化时先加载订单并创建
            loadOrderDetail();
            notifyOrderCreate();
        }
        updateWayPoints(false);
        OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
        //用订单信息重新设置终点
        if (orderDetail != null) {
            if (!TextUtils.isEmpty(orderDetail.endlatitude) && !TextUtils.isEmpty(orderDetail.endlongitude)) {
                updateDownAddress(Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude), orderDetail.endPosition);
            }
        }
        if (routeManager != null) {

            orderState = 3;
            routeManager.setOrderState(3);
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onStartService");
            FileLogger.debug("sctx_amap", "onStartService");
            hideStartPointMarker();
        }
    }

    /**
     * Hides the manager's start marker if the manager has one; the marker is not removed.
     */
    public void hideStartPointMarker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (routeManager != null && routeManager.getStartPointMarker() != null) {
            routeManager.getStartPointMarker().setVisible(false);
        }

    }

    /**
     * State 4 and a fresh retry budget. The timer is stopped even when the manager is already
     * gone, but the manager itself is kept until destroy.
     */
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (routeManager != null) {
            recalculateCount = 0;
            orderState = 4;
            routeManager.setOrderState(4);
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "onComplete");
            FileLogger.debug("sctx_amap", "onComplete");
        }
        stopTimer();

    }

    /**
     * Returns null after destroy.
     */
    public DriverRouteManager getRouteManager() {
        return routeManager;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Releases the manager and resets this instance's state. Clearing the static instance makes
     * the next getInstance build a new navigator; the body runs only while a manager exists, so a
     * second call does nothing.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (routeManager != null) {
            routeManager.destroy();
            orderState = -1;
            instance = null;
            routeManager = null;
            estimatedTime = 0;
            remainingDistance = 0;
            stopTimer();
            LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + " Imei： " + CommonBase.getImei(mContext) + "destroy");
            FileLogger.debug("sctx_amap", "destroy");
        }

    }

    //每5秒上报一次导航信息
    private void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopTimer();
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            timerDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTick((Long) o);
                        }

                        public void onTick(Long tick) throws Exception {
                            if (PatchProxy.proxy(new Object[]{tick}, this, changeQuickRedirect, false, 6510, new Class[]{Long.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.d("RxFiveSecondTimer", "执行任务: " + System.currentTimeMillis());
                            HwMapHelper.getInstance().uploadCurrentPath(estimatedTime, remainingDistance);
                        }
                    });
        }
    }

    /**
     * Safe to call repeatedly; it clears the reference after disposing, so startTimer can
     * subscribe again.
     */
    private void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

}
