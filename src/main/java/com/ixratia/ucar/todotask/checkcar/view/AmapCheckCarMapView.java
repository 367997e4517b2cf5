/*
 * Shows a map for a vehicle check task, with a marker for the check point, a marker for the
 * driver's vehicle, and the driving route between them, plus distance and duration text in an info
 * window. Once the map has loaded, a handler registers a tracking listener with the location
 * manager again after each configured interval. Each fix that is in China and has moved far enough
 * moves the markers, fits the camera the first time, and starts an async drive-route search; the
 * first path in the result is drawn and summarized. setMapData must supply the check point before
 * tracking has any effect. The lifecycle calls are forwarded to the MapView, and onDestroy stops
 * the loop and releases map resources and bitmaps.
 */
package com.ixratia.ucar.todotask.checkcar.view;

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

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.AmapRouterCheckCarActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.todotask.checkcar.CheckCarActivity;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CheckCarMapDelegate;
import unnamed.DriftMileage;
import unnamed.DriveRouteOverlay;
import unnamed.AmapNaviManager;
import unnamed.BaiduNavManager;
import unnamed.ExternalNaviLauncher;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.CacheManager;
import unnamed.TimeUtils;

/**
 * 高德验车地图
 */
public class AmapCheckCarMapView extends LoadingRelativeLayout implements CheckCarMapDelegate, AMap.InfoWindowAdapter {
    // 点按钮，定位验车点
    @ViewInject("gaodeloc")
    private ImageView mGaoLocation;

    // 地图
    @ViewInject("map")
    private MapView mMapView;

    // 开始导航
    @ViewInject("startnavi")
    private ImageView mStartNavi;

    /**
     * Set by setMapData and must not be null when startNavi runs. Its route is both the navigation
     * target and the source of checkCarLatLng, and a null route disables navigation and tracking.
     */
    protected CheckCarView.CheckCarMapData checkCarInfo;

    private Bitmap checkCarBitmap;//验单的定位点
    private Bitmap vehicleBitmap;
    private AMap mAMap;
    private LatLng checkCarLatLng;
    /**
     * Replaced by every fix that is accepted, before a route search starts, and supplies the
     * search's start point.
     */
    private AMapLocation lastLocation = new AMapLocation("lbs");
    /**
     * Last accepted fix. It stays null until the first fix, so the first fix always passes the
     * distance filter.
     */
    private LatLng lastLatLng;
    /**
     * Both markers are created lazily on the first accepted fix, and moveCameraBetween does
     * nothing until both exist.
     */
    private Marker checkCarMarker;
    private Marker vehicleMarker;
    private RouteSearch routeSearch;
    private DrivePath drivePath;
    private DriveRouteOverlay routeOverlay;
    /**
     * Filled by each successful route result and read by getInfoContents. Both texts are null
     * before the first route arrives.
     */
    private String distanceText;
    private String durationText;
    private View infoView;
    private TextView infoTitleView;
    private TextView infoSnippetView;
    /**
     * Only the first accepted fix fits the camera to both points. Later fixes leave the camera
     * wherever the user moved it.
     */
    private boolean shouldFitCamera = true; //是否适配地图

    /**
     * Both listeners hold this view through a WeakReference, so registering them with the
     * singleton location manager does not keep the view alive.
     */
    private CheckCarLocationListener locateListener = new CheckCarLocationListener(this);
    private VehicleLocationListener trackingListener = new VehicleLocationListener(this);

    public AmapCheckCarMapView(Context context) {
        super(context);
    }

    public AmapCheckCarMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmapCheckCarMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrivePath getDrivePath() {
        return drivePath;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.checkcar_map_amap;
    }

    /**
     * 初始化回调
     */
    @Override
    public void initView() {
        super.initView();
        // These bitmaps back both markers and are recycled in onDestroy, so markers must not be
        // built after that.
        checkCarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check_car_marker); // 验车点
        vehicleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vehicle_marker);  // 司机
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Runs on every data change, and setting the listeners again replaces the previous ones.
        setupClickListeners();
    }

    private void setupClickListeners() {
        // 定位
        mGaoLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so that duplicate listener registrations or
                // navigation launches do not pile up.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                /*通过定位地图拉近验车地图*/
                locateListener.setLatLng(checkCarLatLng);
                LocationManager.getInstance().addListener(locateListener);
            }
        });

        // 启动导航
        mStartNavi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                startNavi(false);
            }
        });
    }

    @Override
    public void startNavi(boolean useOnceSubmitedRoute) {
        if (checkCarInfo.route == null) {
            return;
        }

        if (ExternalNaviLauncher.isExternalNaviAvailable()) {
            ExternalNaviLauncher.launchExternalNaviWithId(mContext, checkCarInfo.route, 3);
            return;
        }

        if (BaiduNavManager.isExternalNavEnabled()) {

            BaiduNavManager.openBaiduMapNavi((BaseActivity) mContext, checkCarInfo.route, 3);
            return;
        }

        CheckCarView.NaviBottomText navi = ((CheckCarActivity) mContext).getNaviBottomEntry();

        // 高德地图导航
        if (useOnceSubmitedRoute) {
            Intent intent = new Intent(mContext, AmapRouterCheckCarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("navi_point", checkCarInfo.route);
            intent.putExtra("check_car_bottomentry", navi);
            mContext.startActivity(intent);
            return;
        }

        // The bottom entry is cached under "navicheckcar" and the phone is set as the extra tag
        // before route navigation starts.
        CacheManager.getInstance().put("navicheckcar", ((CheckCarActivity) mContext).getNaviBottomEntry());
        AmapNaviManager.getInstance().setExtraTag(navi.phone);
        AmapNaviManager.getInstance().startRouteNaviWithCallback(navi.buttonTxt, navi.dialog, 7, checkCarInfo.route, null);
    }

    private String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * 初始化
     */
    @Override
    public void initMap() {
        mAMap = mMapView.getMap();
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false); // 禁用拉近拉远提示

            mAMap.setMyLocationType(2);
            mAMap.setMyLocationRotateAngle(180f);
            mAMap.setMapType(1);

            // This view supplies the info window contents shown above the vehicle marker.
            mAMap.setInfoWindowAdapter(this); //通过setInfoWindowAdapter(infoWindowAdapter)修改覆盖物上显示的内容。

            mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // 地图加载完成后开始定时定位
                    mHandler.sendEmptyMessage(0);
                }
            });

        }

        // If creating the search fails, the error is only printed and routeSearch stays null.
        try {
            routeSearch = new RouteSearch(DriverApp.getInstance());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    // Only drive results are handled; the bus, walk and ride callbacks do nothing.
                    handleDriveRouteResult(result, errorCode);
                }

                @Override
                public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取路线点集合，生成规划的drivePath
     */
    private void handleDriveRouteResult(final DriveRouteResult result, int rCode) {
        try {
            // Results that arrive after the activity starts finishing or after the map is released
            // are dropped.
            if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinishing()) {
                return; // 结束掉界面的情况下，不更新了
            }

            if (mAMap == null) {
                return;
            }

            // Only code 1000 is handled. Any other code, or an empty path list, leaves the
            // previous route and texts on the map.
            if (rCode == 1000) {
                DrivePath path = null;
                if (result != null) {

                    List<DrivePath> drivePaths = result.getPaths();
                    if (drivePaths != null && drivePaths.size() > 0) {

                        path = result.getPaths().get(0);

                    }

                }
                if (path != null) {
                    this.drivePath = path;

                    // The old overlay is removed first so that only one route line is drawn at a
                    // time.
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap();
                    }
                    // The start and end markers are suppressed because this view draws its own
                    // markers, and the line color comes from a resource.
                    routeOverlay = new DriveRouteOverlay(DriverApp.getInstance(), mAMap, path,
                            result.getStartPos(), result.getTargetPos()) {
                        @Override
                        public void addStartEndMarkers() {
                        }

                        @Override
                        public int getLineColor() {
                            return AmapCheckCarMapView.this.getResources().getColor(R.color.route_line_car);
                        }

                    };
                    routeOverlay.setVisible2(false);// 隐藏路线的marker
                    routeOverlay.addToMap();// 显示路线
                    // Both texts are recomputed from the new path before the info window is
                    // refreshed.
                    durationText = formatDuration(TimeUtils.splitSeconds((int) path.getDuration())).toString();
                    distanceText = DriftMileage.formatKilometers(path.getDistance());

                    // Showing the info window again makes the map call getInfoContents with the
                    // new texts. The marker exists here because a search only starts after the
                    // markers are created.
                    vehicleMarker.setTitle("");
                    vehicleMarker.showInfoWindow();

                }
            }
        } catch (Exception e) {
            // Any failure while drawing is only logged and the route is skipped.
            FileLogger.debug("DCarAMapVehicleMapView", "onDriveRouteSearched error");

        }
    }

    @NonNull
    private StringBuilder formatDuration(int[] time) {
        StringBuilder result = new StringBuilder();

        if (time[0] != 0) {
            result.append(time[0]).append(getString(R.string.hour));
        }
        if (time[1] != 0) {
            result.append(time[1]).append(getString(R.string.minutes));
        }
        if (time[2] != 0) {
            result.append(time[2]).append(getString(R.string.second));
        }

        if (time[0] == 0 && time[1] == 0 && time[2] == 0) {
            result.append("1" + getString(R.string.second));
        }

        return result;
    }

    /**
     * 定位后移动地图位置
     *
     * @param checkCarLatLng 验车点
     * @param newLocation    定位新的位置
     */
    private void moveCameraBetween(LatLng checkCarLatLng, DLocation newLocation) {

        if (vehicleMarker == null || checkCarMarker == null) {
            return;
        }

        // 以 checkCarLatLng 和 newLocation 点移动地图
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        LatLng latlngPos = new LatLng(checkCarLatLng.latitude, checkCarLatLng.longitude);
        bounds.include(latlngPos);

        latlngPos = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
        bounds.include(latlngPos);

        // The bounds cover both points with 200 pixels of padding on each side.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 200);
        animateCamera(cameraUpdate);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Pending tick messages are removed and the handler is nulled so that the tracking loop
        // stops before the map is torn down.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        releaseMapResources();
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        if (checkCarBitmap != null) {
            if (!checkCarBitmap.isRecycled()) {
                checkCarBitmap.recycle();
            }
            checkCarBitmap = null;
        }
        if (vehicleBitmap != null) {
            if (!vehicleBitmap.isRecycled()) {
                vehicleBitmap.recycle();
            }
            vehicleBitmap = null;
        }
    }

    private void releaseMapResources() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }
        if (mMapView != null) {
            ((ViewGroup) mMapView.getParent()).removeView(mMapView);
            if (mAMap != null) {
                mAMap.setInfoWindowAdapter(null);
                mAMap.clear();
                mAMap = null;
            }
            mMapView.removeAllViews();
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    /**
     * 更新数据源
     */
    @Override
    public void setMapData(CheckCarView.CheckCarMapData data) {
        // A null route keeps the earlier checkCarLatLng rather than clearing it.
        checkCarInfo = data;

        if (checkCarInfo.route != null) {
            checkCarLatLng = new LatLng(checkCarInfo.route.getLatitude(), checkCarInfo.route.getLongitude());
        }
    }

    // 车辆定位事件
    private void updateVehiclePosition(DLocation newLocation) {

        try {
            // Fixes are ignored while the activity is finishing, before setMapData has supplied a
            // check point, or after the map is released.
            if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinishing()) {
                return;  // 结束掉界面的情况下，不更新了
            }

            if (checkCarLatLng == null || mAMap == null) {
                return; // 验车点不存在
            }

            // Fixes outside China are ignored entirely.
            if (!LocationUtils.isInChina(newLocation)) {
                return;
            }
            if (lastLatLng != null) {
                // Distance filter: with an interval of 50, a fix 30 m from the last accepted one
                // is skipped and one 80 m away is processed. Because lastLatLng only advances on
                // accepted fixes, slow drift adds up until it crosses the threshold.
                if (AMapUtils.calculateLineDistance(new LatLng(
                        newLocation.getLatitude(), newLocation.getLongitude()), lastLatLng) <= SettingEntry.getDriveRoutDistanceInterval().intValue()) {
                    return; // 偏移量达不到点都不调用路线规划
                }
            }

            lastLatLng = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
            lastLocation = new AMapLocation(newLocation);

            // 构建验车点
            if (checkCarMarker == null) {
                MarkerOptions checkCarOptions = new MarkerOptions().position(checkCarLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(checkCarBitmap)).draggable(false).setFlat(true);
                checkCarMarker = mAMap.addMarker(checkCarOptions);
            } else {
                // Re-applied on every fix so that a changed check point from setMapData moves the
                // marker.
                checkCarMarker.setPosition(checkCarLatLng);
            }

            // 车辆
            if (vehicleMarker == null) {
                MarkerOptions vehicleOptions = new MarkerOptions().position(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(vehicleBitmap)).draggable(false).setFlat(true);
                vehicleMarker = mAMap.addMarker(vehicleOptions);
            } else {
                vehicleMarker.setPosition(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()));
            }

            // The camera is fitted once only and then turned off.
            if (shouldFitCamera) {

                // 显示当前验车点和定位的策略
                if (vehicleMarker != null && checkCarMarker != null) {

                    LatLngBounds.Builder bounds = new LatLngBounds.Builder();

                    LatLng latlngPos = new LatLng(checkCarLatLng.latitude, checkCarLatLng.longitude);
                    bounds.include(latlngPos);

                    latlngPos = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                    bounds.include(latlngPos);

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 200);
                    animateCamera(cameraUpdate);

                }
                shouldFitCamera = false;
            }

            // 发送路径规划选求
            requestDriveRoute();
        } catch (Exception e) {
            FileLogger.debug("DCarAMapVehicleMapView", "onPositionLocationChanged error");
        }
    }

    // 更新路径
    private void requestDriveRoute() {
        if (lastLocation == null) {
            return;
        }
        if (checkCarLatLng == null) {
            return;
        }

        LatLonPoint startPoint = new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        LatLonPoint endPoint = new LatLonPoint(checkCarLatLng.latitude, checkCarLatLng.longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The query routes from the last accepted fix to the check point, with no waypoints or
        // avoid areas.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");

        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void animateCamera(CameraUpdate cameraUpdate) {
        try {
            // Animation failures are logged and ignored.
            mAMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
            FileLogger.error("DCarAMapVehicleMapView", "animateCamera error");
        }
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // Returning null keeps the map's default frame and asks getInfoContents for the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        try {
            // The content view is inflated once and reused. It is detached from any old parent
            // first, because a view can have only one parent.
            if (infoView == null) {
                infoView = LayoutInflater.from(DriverApp.getInstance()).inflate(R.layout.custom_info_contents, null);
                infoTitleView = (TextView) infoView.findViewById(R.id.title);
                infoSnippetView = (TextView) infoView.findViewById(R.id.snippet);
            } else if (infoView.getParent() != null) {
                ((ViewGroup) infoView.getParent()).removeView(infoView);
            }

            infoTitleView.setText(distanceText);
            infoSnippetView.setText(durationText);

            return infoView;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Registered by the locate button. Each fix it receives fits the camera to the stored target
     * and that fix, and timeouts are ignored.
     */
    public static class CheckCarLocationListener extends LocationTimeoutTask {
        private LatLng targetLatLng;
        private WeakReference<AmapCheckCarMapView> viewRef;

        public CheckCarLocationListener(AmapCheckCarMapView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * A null target is ignored and the previous target is kept.
         */
        public void setLatLng(LatLng targetLatLng) {
            if (targetLatLng != null) {
                this.targetLatLng = new LatLng(targetLatLng.latitude, targetLatLng.longitude);
            }
        }

        @Override
        public void onLocation(DLocation locb) {
            if (viewRef.get() != null) {
                viewRef.get().moveCameraBetween(targetLatLng, locb);
            }
        }

        @Override
        public void onTimeout() {

        }
    }

    /**
     * 路径更新事件
     */
    public static class VehicleLocationListener extends LocationTimeoutTask {
        private WeakReference<AmapCheckCarMapView> viewRef;

        public VehicleLocationListener(AmapCheckCarMapView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Forwards each fix to updateVehiclePosition if the view is still alive. Timeouts are
         * ignored.
         */
        @Override
        public void onLocation(DLocation locb) {
            if (viewRef.get() != null) {
                viewRef.get().updateVehiclePosition(locb);
            }
        }

        @Override
        public void onTimeout() {

        }
    }

    /**
     * Each message 0 registers trackingListener again and schedules the next message 0 after the
     * configured interval. The loop starts in onMapLoaded and ends in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LocationManager.getInstance().addListener(trackingListener);
                    mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());
                    break;
            }
        }
    };
}
