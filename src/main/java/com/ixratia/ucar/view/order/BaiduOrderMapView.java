/*
 * Shows an order on a Baidu map: a driver marker, a target marker and the driving route between
 * them, with a popup giving the route's distance and duration. showOrderDetail picks the target
 * from the order's start or end coordinates. onMapReady wires the map and route search. Once the
 * map loads, mHandler starts a loop that keeps registering the weakly held LocationCallback with
 * LocationManager. Each accepted fix goes through updateDriverLocation, which places the markers,
 * fits the camera once and starts a driving search. The search answers asynchronously in
 * onGetDrivingRouteResult, which redraws the polyline and the popup. onDestroy stops the loop and
 * releases the search, the map and the icons.
 */
package com.ixratia.ucar.view.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DriftMileage;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.OrderMapView;
import unnamed.TimeUtils;

/**
 * Of the route-plan callbacks, only the driving one does any work; the walking, transit,
 * mass-transit, indoor and biking ones are empty.
 */
public class BaiduOrderMapView extends RelativeLayout implements OrderMapView, OnGetRoutePlanResultListener {

    //开始设置百度地图数据的标记
    private boolean firstZoom = true;
    //终点位置
    private LatLng targetLatLng;
    //司机位置的上一个点
    private LatLng lastLatLng;
    //百度地图
    private BaiduMap baiduMap;
    //搜索路线
    private RoutePlanSearch routeSearch;
    // 司机最新的位置
    private LatLng driverLatLng;
    //司机的icon
    private Bitmap driverBitmap;
    //起点icon
    private Bitmap startBitmap;
    //终点icon
    private Bitmap endBitmap;
    //当前的icon
    private Bitmap currentBitmap;
    //司机的marker
    private Marker driverMarker;
    //终点的marker
    private Marker targetMarker;
    //路线
    private Polyline routeLine;
    //距离
    private String distanceText;
    //时间
    private String durationText;
    //弹窗的view
    private View infoView;
    //弹栈的距离
    private TextView distanceView;
    //弹窗的时间
    private TextView durationView;

    public BaiduOrderMapView(Context context) {
        super(context);
    }

    public BaiduOrderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewInject("map")
    private MapView mMapView;

    /**
     * The order's status decides both which coordinates become the target and which icon the
     * target marker gets.
     */
    protected OrderDetail orderDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_order_detail_baidu;
    }

    /**
     * driverBitmap must be decoded before any route result arrives, because its height sets the
     * popup's vertical offset.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        startBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.img_car_start_baidu);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_car_end_baidu);
        driverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_car_baidu);
    }

    private String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * If the status is AREADY_GO or UN_PICK_UP_ORDER, the target is the start point; otherwise it
     * is the end point.
     */
    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        if (this.orderDetail.status == OrderStatus.AREADY_GO.getValue()
                || this.orderDetail.status == OrderStatus.UN_PICK_UP_ORDER.getValue()) {
            String latStr = this.orderDetail.startlatitude;
            String lonStr = this.orderDetail.startlongitude;
            double lat = 0;
            double lon = 0;
            // If parsing throws NumberFormatException, the values already parsed are kept and the
            // rest stay 0. For example, lat "31.2" with an unparsable lon gives a target of (31.2,
            // 0).
            try {
                lat = Double.valueOf(latStr);
                lon = Double.valueOf(lonStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            targetLatLng = new LatLng(lat, lon);
        } else {
            String latStr = this.orderDetail.endlatitude;
            String lonStr = this.orderDetail.endlongitude;
            double lat = 0;
            double lon = 0;
            try {
                lat = Double.valueOf(latStr);
                lon = Double.valueOf(lonStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            targetLatLng = new LatLng(lat, lon);
        }
        // Clearing the last accepted fix stops the distance filter from dropping the first fix
        // after a new order is set.
        lastLatLng = null;
    }

    @Override
    public void onMapReady() {
        baiduMap = mMapView.getMap();
        // Location polling starts only after the map reports that it has loaded, not when this
        // method returns.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mMapView.showZoomControls(false);
                // Message 0 starts the loop in mHandler that repeats itself.
                mHandler.sendEmptyMessage(0);
            }
        });

        // 初始化搜索模块，注册搜索事件监听
        routeSearch = RoutePlanSearch.newInstance();
        // Driving results are delivered back to this view through onGetDrivingRouteResult.
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        try {
            // Results that arrive after the host activity starts finishing, or before the map
            // exists, are dropped.
            if ((getContext() instanceof BaseActivity && ((BaseActivity) getContext())
                    .isFinishing())
                    || baiduMap == null) {
                return;
            }
            //返回结果为空
            if ( drivingRouteResult == null
                     || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR || drivingRouteResult.getRouteLines().size() == 0) {
                FileLogger.debug("DCarBaiduOrderMap", "SearchResult ERROR");
                return;
            }
            //已经存在路线,清楚路线
            if (routeLine != null){
                routeLine.remove();
            }
            // Only the first route returned is drawn and measured.
            DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
            //获取到路线
            if (drivingRouteLine.getAllStep() != null && drivingRouteLine.getAllStep().size() > 0){
                List<DrivingRouteLine.DrivingStep> drivingStepList = drivingRouteLine.getAllStep();
                int stepCount = drivingStepList.size();
                List<LatLng> latLngs = new ArrayList<>();
                // The last waypoint of each step is dropped except on the final step, so shared
                // points appear once. For example, steps [A,B], [B,C], [C,D] give A, B, C, D.
                for (int i = 0; i < stepCount; i++){
                    if (i == stepCount - 1){
                        latLngs.addAll(drivingStepList.get(i).getWayPoints());
                    } else{
                        //排除每个运行节点重复的地址点
                        latLngs.addAll(drivingStepList.get(i).getWayPoints().subList(0, drivingStepList.get(i).getWayPoints().size() - 1));
                    }
                }
                //创建路线的工程类
                PolylineOptions options = new PolylineOptions().points(latLngs).width(10)
                        .focus(true).color(getResources().getColor(R.color.two_order_detail_baidu_line)).zIndex(0);
                //将路线添加到地图
                routeLine = (Polyline) baiduMap.addOverlay(options);
            }

            // The array is read as hours, minutes and seconds, and zero parts are skipped. For
            // example, if it yields 1, 0 and 5, the text is hours plus seconds with no minutes.
            int[] timeArray = TimeUtils.splitSeconds(drivingRouteLine.getDuration());
            StringBuilder timeBuilder = new StringBuilder();
            if (timeArray[0] != 0) {
                timeBuilder.append(timeArray[0]).append(getString(R.string.timeFormatHour));
            }
            if (timeArray[1] != 0) {
                timeBuilder.append(timeArray[1]).append(getString(R.string.timeFormatMinute));
            }
            if (timeArray[2] != 0) {
                timeBuilder.append(timeArray[2]).append(getString(R.string.timeFormatSecond));
            }
            // A zero duration is shown as 1 second, so the popup never shows an empty time.
            if (timeArray[0] == 0 && timeArray[1] == 0 && timeArray[2] == 0) {
                timeBuilder.append("1" + getString(R.string.timeFormatSecond));
            }
            durationText = timeBuilder.toString();
            distanceText = DriftMileage.formatKilometers(drivingRouteLine.getDistance());
            // The popup is anchored at the driver's position and raised by the driver icon's
            // height, so it sits above the marker.
            InfoWindow infoWindow = new InfoWindow(getInfoContents(), driverLatLng, -driverBitmap.getHeight());
            baiduMap.showInfoWindow(infoWindow);
        } catch (Exception e) {
            FileLogger.debug("DCar","OrderDetailView onDriveRouteSearched");
        }
    }

    /**
     * Replaces the target, not the driver's position. The marker is moved and the camera refitted
     * only if the target marker already exists, and the search returns early until a driver fix is
     * known.
     */
    @Override
    public void onLocationUpdate(double lat, double lon) {
        targetLatLng = new LatLng(lat, lon);
        if (targetMarker != null){
            targetMarker.setPosition(targetLatLng);
            zoomToSpan();
        }
        searchDrivingRoute();
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * The host must forward its lifecycle callbacks here, because the embedded MapView needs each
     * one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(getContext(),savedInstanceState);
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
        // Clearing pending messages ends the loop that reschedules itself, so no tick runs after
        // the handler is nulled.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (routeSearch != null) {
            routeSearch.destroy();
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // currentBitmap is the same object as startBitmap or endBitmap, so the isRecycled checks
        // below stop the shared bitmap from being recycled twice.
        if (currentBitmap != null) {
            if (!currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = null;
        }

        if (startBitmap != null) {
            if (!startBitmap.isRecycled()) {
                startBitmap.recycle();
            }
            startBitmap = null;
        }

        if (endBitmap != null) {
            if (!endBitmap.isRecycled()) {
                endBitmap.recycle();
            }
            endBitmap = null;
        }

        if (driverBitmap != null) {
            if (!driverBitmap.isRecycled()) {
                driverBitmap.recycle();
            }
            driverBitmap = null;
        }
    }

    private void updateDriverLocation(DLocation dLocation) {
        try {
            // targetLatLng must already be set by showOrderDetail or onLocationUpdate, or every
            // fix is ignored.
            if ((getContext() instanceof BaseActivity && ((BaseActivity) getContext())
                    .isFinishing())
                    || targetLatLng == null || baiduMap == null) {
                return;
            }
            // Only fixes that LocationUtils.isInChina accepts change the markers or start a
            // search.
            if (LocationUtils.isInChina(dLocation)) {
                LatLng currentLatLng = new LatLng(dLocation.getLatitude(), dLocation.getLongitude());
                // A fix no farther than the configured distance from the last accepted one is
                // dropped entirely. For example, with an interval of 50 and a move of 30 m,
                // nothing is updated or searched.
                if (lastLatLng != null){
                    double distance = DistanceUtil.getDistance(currentLatLng, lastLatLng);
                    if (distance <= SettingEntry.getDriveRoutDistanceInterval().intValue()){
                        return;
                    }
                }
                lastLatLng = currentLatLng;
                driverLatLng = currentLatLng;
                // The icon follows the same status rule as the target choice in showOrderDetail.
                if (orderDetail != null) {
                    if (orderDetail.status == OrderStatus.UN_PICK_UP_ORDER.getValue() || orderDetail.status == OrderStatus.AREADY_GO.getValue()) {
                        currentBitmap = startBitmap;
                    } else {
                        currentBitmap = endBitmap;
                    }
                }
                // The target icon is fixed when the marker is created; later fixes only move the
                // marker.
                if (targetMarker == null){
                    MarkerOptions markerOptions = new MarkerOptions().position(targetLatLng).icon(BitmapDescriptorFactory
                            .fromBitmap(currentBitmap)).zIndex(10);
                    targetMarker = (Marker) baiduMap.addOverlay(markerOptions);
                }else{
                    targetMarker.setPosition(targetLatLng);
                }
                if (driverMarker == null){
                    MarkerOptions markerOptions = new MarkerOptions().position(driverLatLng).icon(BitmapDescriptorFactory
                            .fromBitmap(driverBitmap)).zIndex(10);
                    driverMarker = (Marker) baiduMap.addOverlay(markerOptions);
                }else{
                    driverMarker.setPosition(driverLatLng);
                }
                // The camera fits both markers only once, on the first fix where both exist. After
                // that, only onLocationUpdate and clearRoute refit it.
                if (firstZoom && driverMarker != null && targetMarker != null) {
                    zoomToSpan();
                    firstZoom = false;
                }
                // Every accepted fix starts a new driving search, so the route and popup refresh
                // at the rate the distance filter allows.
                searchDrivingRoute();
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so one bad fix does not stop the later ones.
            FileLogger.debug("DCar","OrderDetailView onPositionLocationChanged");
        }
    }

    /**
     * Does nothing until the map and both markers exist.
     */
    public void zoomToSpan() {
        if (baiduMap != null && driverMarker != null && targetMarker != null) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(driverMarker.getPosition());
            builder.include(targetMarker.getPosition());
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            LatLngBounds latLngBounds = builder.build();
            // The bounds are fitted into the full screen width and half its height. For example, a
            // 1080x1920 screen fits the two markers into 1080x960 pixels.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, width,
                    height / 2);
            baiduMap.setMapStatus(u);
        }
    }

    /**
     * 搜索路劲
     */
    private void searchDrivingRoute() {
        // Both ends are needed. The search runs asynchronously and its answer arrives in
        // onGetDrivingRouteResult.
        if (driverLatLng == null || targetLatLng == null){
            return;
        }
        PlanNode from = PlanNode.withLocation(driverLatLng);
        PlanNode to = PlanNode.withLocation(targetLatLng);
        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
    }

    /**
     * The static class holds the view through a WeakReference, so LocationManager keeps only this
     * callback and not the view. Once the view has been collected, fixes are ignored.
     */
    public static class LocationCallback extends LocationTimeoutTask {

        private WeakReference<BaiduOrderMapView> viewRef;

        public LocationCallback(BaiduOrderMapView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onLocation(DLocation dLocation) {
            if (viewRef.get() == null) {
                return;
            }
            viewRef.get().updateDriverLocation(dLocation);
        }
    }

    /**
     * One callback per view; this same instance is passed to LocationManager on every tick of the
     * loop.
     */
    private LocationCallback locationCallback = new LocationCallback(
            this);

    /**
     * Logs the click event and refits the camera to the driver and target; the route polyline is
     * left on the map.
     */
    @Override
    public void clearRoute() {
        LogHelper.logClick(getClass(), "DDFW_12");
        zoomToSpan();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 请求司机位置，按设置的间隔重复
                case 0:
                    // The callback is registered again on every tick.
                    LocationManager.getInstance().addListener(locationCallback);
                    // Rescheduling after the configured time interval keeps the loop going until
                    // onDestroy clears the handler's messages.
                    mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the popup view once and reuses it, refreshing its texts from the latest distance and
     * duration. Returns null if anything fails.
     */
    public View getInfoContents() {
        try {
            if (infoView != null) {
                // The reused view is detached from any earlier parent, because a view can have
                // only one parent when the map attaches it again.
                if (infoView.getParent() != null) {
                    ((ViewGroup) infoView.getParent()).removeView(infoView);
                }
            } else {
                // It is inflated with the application context and no parent, and its two text
                // views are cached for later calls.
                infoView = LayoutInflater.from(DriverApp.getInstance())
                        .inflate(R.layout.layout_popup, null);
                distanceView = (TextView) infoView.findViewById(R.id.id_order_popup_distance);
                durationView = (TextView) infoView.findViewById(R.id.id_order_popup_duration);
            }
            distanceView.setText(distanceText);
            durationView.setText(durationText);
            return infoView;
        } catch (Exception e) {
            return null;
        }
    }
}
