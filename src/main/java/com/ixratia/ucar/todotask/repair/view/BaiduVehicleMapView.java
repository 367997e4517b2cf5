/*
 * Shows a vehicle's position and the user's live location on a Baidu map, plans a driving route
 * between them and labels it with distance and duration, and hands the vehicle point to a
 * navigator on demand. setBottomEntry stores the target point, refreshData fetches the map and
 * creates the route search, and once the map loads, handler message 0 registers a location
 * listener and re-posts itself at the configured interval. Each accepted fix moves both markers,
 * zooms once to fit them, and starts a driving search whose asynchronous result draws the polyline
 * and info window. The host must forward lifecycle calls; onDestroy stops the handler, releases
 * map objects, then recycles bitmaps. Every method first calls PatchProxy.proxy and skips its own
 * body when the result reports isSupported.
 */
package com.ixratia.ucar.todotask.repair.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorVehicleActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExternalNaviLauncher;
import unnamed.BaiduNavManager;
import unnamed.DriftMileage;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.TimeUtils;
import unnamed.VehicleViewLifecycle;

public class BaiduVehicleMapView extends LoadingRelativeLayout implements VehicleViewLifecycle, OnGetRoutePlanResultListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result isSupported,
     * the method's own body is skipped and, for value-returning methods, the proxied result is
     * returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setBottomEntry; showProgress dereferences it without a null check, so the navi
     * button must not be tapped before setBottomEntry runs.
     */
    protected VehicleView.MapParams vehicleInfo;
    @ViewInject("startnavi")
    private ImageView mStartNavi;
    @ViewInject("map")
    private MapView mMapView;
    @ViewInject("gaodeloc")
    private ImageView mGaoLocation;

    // 车辆信息相关
    private Bitmap bitmapVehicleHighlight;
    private Bitmap bitmapVehicleNormal;
    private Bitmap bitmapEndMarker;
    /**
     * Target point of the route and position of the vehicle marker, derived from
     * vehicleInfo.route; while it is null every location fix is ignored.
     */
    private LatLng vehicleLatLng;
    /**
     * Points at either bitmapVehicleHighlight or bitmapVehicleNormal, not a bitmap of its own,
     * which is why recycleBitmaps checks isRecycled before each recycle.
     */
    private Bitmap currentVehicleBitmap;

    // 位置和路线相关
    private Marker vehicleMarker;// 车辆
    private Marker locationMarker;
    /**
     * Last accepted fix, used only by the distance filter in onLocationChanged; currentLatLng
     * holds the same value but feeds the marker, route start and info window.
     */
    private LatLng lastLocation;
    private LatLng currentLatLng;
    /**
     * Cleared after the first zoomToSpan so later fixes do not move the camera; afterwards only
     * the location button re-frames the map.
     */
    private boolean firstLocate = true;
    private BaiduMap baiduMap;
    private RoutePlanSearch routePlanSearch;
    private Polyline routePolyline;

    // 距离与时间
    private String durationText;
    /**
     * Text caches filled by onGetDrivingRouteResult and read by getInfoContents, so the info
     * window always shows the latest route's values.
     */
    private String distanceText;
    private TextView distanceTextView;
    private TextView durationTextView;
    /**
     * Inflated once and reused for every info window; distanceTextView and durationTextView are
     * looked up from it at that time.
     */
    private View infoWindowView;

    // 定位相关
    private VehicleLocationListener locationListener = new VehicleLocationListener(this);
    /**
     * Message 0 is the polling loop: it registers the listener and schedules itself again after
     * getDriveRoutTimeInterval, so once started it repeats until onDestroy removes pending
     * messages.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11332, new Class[]{Message.class}, Void.TYPE).isSupported) {
                switch (message.what) {
                    case 0:
                        LocationManager.getInstance().addListener(BaiduVehicleMapView.this.locationListener);
                        BaiduVehicleMapView.this.mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());
                        return;
                    default:
                        return;
                }
            }
        }
    };

    /**
     * Static class holding the view through a WeakReference, so a listener kept by LocationManager
     * does not by itself keep this view reachable; fixes arriving after the view is collected are
     * dropped.
     */
    public static class VehicleLocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BaiduVehicleMapView> mapViewRef;

        public VehicleLocationListener(BaiduVehicleMapView view) {
            mapViewRef = new WeakReference<>(view);
        }

        @Override
        public void onLocation(DLocation location) {
            // get() is called twice; the null check and the call read the reference separately.
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 11336, new Class[]{DLocation.class}, Void.TYPE).isSupported && mapViewRef.get() != null) {
                mapViewRef.get().onLocationChanged(location);
            }
        }

        /**
         * Timeouts are ignored; the handler's next message re-registers the listener anyway.
         */
        @Override
        public void onTimeout() {
        }
    }

    public BaiduVehicleMapView(Context context) {
        super(context);
    }

    public BaiduVehicleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduVehicleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 0x7f0c02a5;
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11312, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // 加载车辆图标
            bitmapVehicleHighlight = BitmapFactory.decodeResource(getResources(), 0x7f080293);
            bitmapVehicleNormal = BitmapFactory.decodeResource(getResources(), 0x7f080294);
            // 加载当前位置标记
            bitmapEndMarker = BitmapFactory.decodeResource(getResources(), 0x7f08038c);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11313, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // Wires the two buttons after the base class has set up its views, since both
            // listeners dereference the injected ImageViews.
            setupClickListeners();
        }
    }

    private void setupClickListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11314, new Class[0], Void.TYPE).isSupported) {
            // GPS定位按钮点击事件
            mGaoLocation.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // FastClickGuard drops rapid repeat taps; a tap before both markers exist
                    // reaches zoomToSpan, which then does nothing.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11333, new Class[]{View.class}, Void.TYPE).isSupported
                            && !FastClickGuard.isFastClick()) {
                        LogHelper.logClick(BaiduVehicleMapView.this.getClass(), "DDFW_12");
                        BaiduVehicleMapView.this.zoomToSpan();
                    }
                }
            });

            // 启动导航按钮点击事件
            mStartNavi.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11334, new Class[]{View.class}, Void.TYPE).isSupported
                            && !FastClickGuard.isFastClick()) {
                        // Calls the overridden showProgress, which launches navigation rather than
                        // showing a progress indicator; the flag is not read.
                        BaiduVehicleMapView.this.showProgress(true);
                    }
                }
            });
        }
    }

    // 启动导航
    @Override
    public void showProgress(boolean flag) {
        if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11315, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (vehicleInfo.route != null) {
                // 外部导航可用时优先使用
                if (ExternalNaviLauncher.isExternalNaviAvailable()) {
                    ExternalNaviLauncher.launchExternalNaviWithId(mContext, vehicleInfo.route, 3);
                } else if (BaiduNavManager.isExternalNavEnabled()) {
                    BaiduNavManager.openBaiduMapNavi((BaseActivity) mContext, vehicleInfo.route, 3);
                } else {
                    Intent naviIntent = new Intent(mContext, BaiduNavigatorVehicleActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of the activity forward instead
                    // of stacking a new one; the extras pass the target point, request route
                    // planning, and record the bottom entry and caller class name.
                    naviIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    naviIntent.putExtra("navi_point", vehicleInfo.route);
                    naviIntent.putExtra("navi_needroute", true);
                    naviIntent.putExtra("vehicle_bottomentry", ((BaseVehicleStatusActivity) mContext).getBottomEntry());
                    naviIntent.putExtra("vehicle_last_acitivity_name", mContext.getClass().getName());
                    BaiduNavManager.startNaviWithIntent((BaseActivity) mContext, vehicleInfo.route, naviIntent);
                }
            }
        }
    }

    // 获取字符串资源
    private String getString(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 11316, new Class[]{Integer.TYPE}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : getResources().getString(resId);
    }

    @Override
    public void setBottomEntry(VehicleView.MapParams params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 11317, new Class[]{VehicleView.MapParams.class}, Void.TYPE).isSupported) {
            vehicleInfo = params;
            if (vehicleInfo.route != null) {
                vehicleLatLng = new LatLng(vehicleInfo.route.getLatitude(), vehicleInfo.route.getLongitude());
            }
            // 决定是否显示导航按钮
            mStartNavi.setVisibility(vehicleInfo.fitBounds ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void refreshData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11318, new Class[0], Void.TYPE).isSupported) {
            // Must run before any location fix is handled: onLocationChanged returns while
            // baiduMap is null, and searchDrivingRoute uses routePlanSearch created below.
            baiduMap = mMapView.getMap();

            // 设置地图加载完成回调，启动定位
            baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMapLoaded() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11335, new Class[0], Void.TYPE).isSupported) {
                        // Location polling starts only after the map has loaded, so markers and
                        // overlays are never added to a map that is still loading.
                        BaiduVehicleMapView.this.mMapView.showZoomControls(false);
                        BaiduVehicleMapView.this.mHandler.sendEmptyMessage(0);
                    }
                }
            });

            // This view receives all route results; only driving results are handled, the other
            // callbacks are empty.
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(this);
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // 步行路线规划结果回调，暂不处理
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // 公交路线规划结果回调，暂不处理
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        // 综合交通路线规划结果回调，暂不处理
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11319, new Class[]{DrivingRouteResult.class}, Void.TYPE).isSupported) {
            try {
                if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinishing() || baiduMap == null) {
                    return;
                }
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines().size() != 0) {
                    // 移除旧路线
                    if (routePolyline != null) {
                        // Removes the previous route before drawing the new one, so only one
                        // polyline is on the map at a time.
                        routePolyline.remove();
                    }

                    // 获取第一条路线
                    DrivingRouteLine routeLine = result.getRouteLines().get(0);
                    if (routeLine.getAllStep() != null && routeLine.getAllStep().size() > 0) {
                        List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
                        int stepCount = steps.size();
                        List<LatLng> points = new ArrayList<>();

                        // 收集所有路点
                        for (int index = 0; index < stepCount; index++) {
                            if (index == stepCount - 1) {
                                points.addAll(steps.get(index).getWayPoints());
                            } else {
                                points.addAll(steps.get(index).getWayPoints().subList(0, steps.get(index).getWayPoints().size() - 1));
                            }
                        }

                        // 创建并添加路线覆盖物
                        PolylineOptions options = new PolylineOptions()
                                .points(points)
                                .width(10)
                                .focus(true)
                                .color(getResources().getColor(0x7f060193))
                                .zIndex(0);
                        // zIndex 0 keeps the route beneath the two markers, which use zIndex 10.
                        routePolyline = (Polyline) baiduMap.addOverlay(options);
                    }

                    // 更新距离和时间信息
                    durationText = buildDurationText(TimeUtils.splitSeconds(routeLine.getDuration())).toString();
                    distanceText = DriftMileage.formatKilometers(routeLine.getDistance());

                    // 显示信息窗口
                    InfoWindow infoWindow = new InfoWindow(getInfoContents(), currentLatLng, -bitmapEndMarker.getHeight());
                    baiduMap.showInfoWindow(infoWindow);
                } else {
                    FileLogger.debug("DCarBaiduVehicleMap", "SearchResult ERROR");
                }
            } catch (Exception e) {
                FileLogger.debug("DCar", " onGetDrivingRouteResult error");
            }
        }
    }

    @NonNull
    private StringBuilder buildDurationText(int[] times) {
        PatchProxyResult intResult = PatchProxy.proxy(new Object[]{times}, this, changeQuickRedirect, false, 11320, new Class[]{int[].class}, StringBuilder.class);
        StringBuilder builder;
        if (intResult.isSupported) {
            builder = (StringBuilder) intResult.result;
        } else {
            builder = new StringBuilder();

            if (times[0] != 0) {
                builder.append(times[0]).append(getString(0x7f0f0206));
            }

            if (times[1] != 0) {
                builder.append(times[1]).append(getString(0x7f0f020c));
            }

            if (times[2] != 0) {
                builder.append(times[2]).append(getString(0x7f0f0211));
            }

            if (times[0] == 0 && times[1] == 0 && times[2] == 0) {
                builder.append("1" + getString(0x7f0f0211));
            }
        }
        return builder;
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
        // 室内路线规划结果回调，暂不处理
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // 骑行路线规划结果回调，暂不处理
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            mMapView.onCreate(mContext, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11322, new Class[0], Void.TYPE).isSupported) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11323, new Class[0], Void.TYPE).isSupported) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 11324, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11325, new Class[0], Void.TYPE).isSupported) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            releaseMapResources(); // 仅释放地图资源
            recycleBitmaps();
        }
    }

    private void recycleBitmaps() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11326, new Class[0], Void.TYPE).isSupported) {
            // Recycled first and then nulled; since it shares a bitmap with one of the next two
            // fields, their isRecycled checks prevent recycling the same bitmap twice.
            if (currentVehicleBitmap != null) {
                if (!currentVehicleBitmap.isRecycled()) {
                    currentVehicleBitmap.recycle();
                }
                currentVehicleBitmap = null;
            }
            if (bitmapVehicleHighlight != null) {
                if (!bitmapVehicleHighlight.isRecycled()) {
                    bitmapVehicleHighlight.recycle();
                }
                bitmapVehicleHighlight = null;
            }
            if (bitmapVehicleNormal != null) {
                if (!bitmapVehicleNormal.isRecycled()) {
                    bitmapVehicleNormal.recycle();
                }
                bitmapVehicleNormal = null;
            }
            if (bitmapEndMarker != null) {
                if (!bitmapEndMarker.isRecycled()) {
                    bitmapEndMarker.recycle();
                }
                bitmapEndMarker = null;
            }
        }
    }

    // 仅释放地图相关资源，不处理页面相关逻辑
    private void releaseMapResources() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11327, new Class[0], Void.TYPE).isSupported) {
            // 清理路线相关资源
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }

            // 清理路线规划资源
            if (routePlanSearch != null) {
                routePlanSearch.destroy();
            }

            // 清理地图视图
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }
    }

    // 定位变化回调
    private void onLocationChanged(DLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 11328, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            try {
                if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                if (vehicleLatLng == null || baiduMap == null || !LocationUtils.isInChina(location)) {
                    return;
                }
                // DLocation's lat/lng are used as-is, in the same coordinate frame as the Baidu
                // map.
                LatLng locationLatLng = new LatLng(location.getLat(), location.getLng());

                // 距离过滤逻辑
                if (lastLocation != null) {
                    double distance = DistanceUtil.getDistance(locationLatLng, lastLocation);
                    if (distance <= SettingEntry.getDriveRoutDistanceInterval().intValue()) {
                        return;
                    }
                }

                // 记录当前位置
                lastLocation = locationLatLng;
                currentLatLng = locationLatLng;

                // 根据车辆状态选择图标
                if (vehicleInfo != null) {
                    // The icon is chosen on every accepted fix, but it is applied only when the
                    // vehicle marker is first created; later fixes just set its position.
                    if (vehicleInfo.enabled) {
                        currentVehicleBitmap = bitmapVehicleHighlight;
                    } else {
                        currentVehicleBitmap = bitmapVehicleNormal;
                    }
                }

                // 创建/更新车辆标记
                if (vehicleMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(vehicleLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(currentVehicleBitmap))
                            .zIndex(10);
                    vehicleMarker = (Marker) baiduMap.addOverlay(markerOptions);
                } else {
                    vehicleMarker.setPosition(vehicleLatLng);
                }

                // 创建/更新当前位置标记
                if (locationMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(currentLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmapEndMarker))
                            .zIndex(10);
                    locationMarker = (Marker) baiduMap.addOverlay(markerOptions);
                } else {
                    locationMarker.setPosition(currentLatLng);
                }

                // 首次定位时调整视角
                if (firstLocate && locationMarker != null && vehicleMarker != null) {
                    zoomToSpan();
                    firstLocate = false;
                }

                // 触发路线搜索
                searchDrivingRoute();
            } catch (Exception e) {
                FileLogger.debug("DCar", "onPositionLocationChanged error");
            }
        }
    }

    // 视角缩放方法
    public void zoomToSpan() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11329, new Class[0], Void.TYPE).isSupported
                && baiduMap != null && locationMarker != null && vehicleMarker != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(locationMarker.getPosition());
            boundsBuilder.include(vehicleMarker.getPosition());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
        }
    }

    // 路线搜索方法
    private void searchDrivingRoute() {
        // Plans from the user's current position to the vehicle; the result arrives later in
        // onGetDrivingRouteResult.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11330, new Class[0], Void.TYPE).isSupported
                && currentLatLng != null && vehicleLatLng != null) {
            PlanNode startNode = PlanNode.withLocation(currentLatLng);
            PlanNode endNode = PlanNode.withLocation(vehicleLatLng);
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
        }
    }

    // 获取信息窗口内容
    public View getInfoContents() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11331, new Class[0], View.class);
        View contentView = null;

        if (proxyResult.isSupported) {
            contentView = (View) proxyResult.result;
        } else {
            try {
                if (infoWindowView == null) {
                    // Inflated with the application context and no parent; the InfoWindow it is
                    // passed to attaches it.
                    infoWindowView = LayoutInflater.from(DriverApp.getAppContext()).inflate(0x7f0c01c2, null);
                    distanceTextView = (TextView) infoWindowView.findViewById(0x7f090538);
                    durationTextView = (TextView) infoWindowView.findViewById(0x7f090539);
                } else {
                    ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
                }

                distanceTextView.setText(distanceText);
                durationTextView.setText(durationText);
                contentView = infoWindowView;
            } catch (Exception ignored) {
            }
        }

        return contentView;
    }
}
