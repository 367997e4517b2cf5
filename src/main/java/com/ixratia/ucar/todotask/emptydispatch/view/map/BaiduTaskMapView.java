/*
 * Shows a task on a Baidu map with four things: a start marker at the task's route point, an end
 * marker at the vehicle's current position, the driving route between the two, and an info window
 * giving the route's distance and duration. Once the map has loaded, a Handler loop registers the
 * location listener with LocationManager and reposts itself every
 * SettingEntry.getDriveRoutTimeInterval(). Each accepted fix moves the markers and starts an
 * asynchronous driving search, whose result redraws the polyline and the info window. The host
 * must forward its lifecycle calls, and setStatusListener must run before the navigation button is
 * tapped.
 */
package com.ixratia.ucar.todotask.emptydispatch.view.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorEmptyDispatchActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.todotask.emptydispatch.BaseEmptyDispatchStatusActivity;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DriftMileage;
import unnamed.EmptyDispatchTaskView;
import unnamed.BaiduNavManager;
import unnamed.ExternalNaviLauncher;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.TimeUtils;

/**
 * 百度地图实现
 *
 */
public class BaiduTaskMapView extends LoadingRelativeLayout implements EmptyDispatchTaskView, OnGetRoutePlanResultListener {

    @ViewInject("gaodeloc") private ImageView mGaoLocation;
    @ViewInject("startnavi") private ImageView mStartNavi;
    @ViewInject("map") private MapView mMapView;

    private BaiduMap baiduMap;
    private TaskStatusView.MapInfo taskStatus;
    /**
     * Cleared after the first time both markers exist, so the camera is fitted to them only once
     * and later fixes leave the user's zoom alone.
     */
    private boolean firstLocate = true;
    private Marker endMarker, startMarker;
    private RoutePlanSearch routeSearch;

    /**
     * Last fix that passed the distance filter; later fixes are measured against it, not against
     * the previous raw fix, so slow drift still adds up.
     */
    private LatLng lastPosition;
    private LatLng currentLatLng;
    /**
     * Task route point; despite the name it is the destination of the driving search and the
     * position of the start marker.
     */
    private LatLng startLatLng;

    /**
     * Created with the view, but only registered with LocationManager by the Handler loop after
     * the map has loaded.
     */
    private MapLocationListener locationListener = new MapLocationListener(this);
    /**
     * Only one route polyline is kept; each new search result removes the previous one before
     * drawing.
     */
    private Polyline routeLine;
    private String distanceText;
    private String durationText;
    private View infoView;
    private TextView distanceView;
    private TextView durationView;
    /**
     * Decoded once in onInit and recycled in onDestroy; endIcon's height also sets the info window
     * offset.
     */
    private Bitmap startIcon;
    private Bitmap endIcon;

    public BaiduTaskMapView(Context context) {
        super(context);
    }

    public BaiduTaskMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduTaskMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public int getLayoutResId() {
        return R.layout.widget_baidumap_view;
    }

    @Override
    public void onInit() {
        super.onInit();
        startIcon = BitmapFactory.decodeResource(getResources(), R.drawable.map_start);
        endIcon = BitmapFactory.decodeResource(getResources(), R.drawable.map_end);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Listeners are bound here because the @ViewInject fields are read, and so must be
        // populated, by the time onDataChanged runs.
        bindClickListeners();
    }

    private void bindClickListeners() {
        mGaoLocation.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // FastClickGuard drops rapid repeat taps so one burst does not fit the camera
                // twice or open navigation twice.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(BaiduTaskMapView.this.getClass(), "DDFW_12");

                zoomToSpan();
            }
        });
        mStartNavi.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // The flag is unused; this call is what starts navigation to the task's route
                // point.
                setLoadingVisible(true);
            }
        });
    }

    @Override public void setLoadingVisible(boolean visible) {
        // Does nothing when there is no route; throws if setStatusListener has not set taskStatus
        // yet. Checks in turn for an external navigator, then the Baidu map app, then falls back
        // to the in-app navigator.
        if (taskStatus.route != null) {
            if (ExternalNaviLauncher.isExternalNaviAvailable()) {
                ExternalNaviLauncher.launchExternalNaviWithId(mContext,
                    taskStatus.route, 2);
            } else {
                if (BaiduNavManager.isExternalNavEnabled()){
                    BaiduNavManager.openBaiduMapNavi((BaseActivity) mContext, taskStatus.route,
                        2);
                }else {
                    Intent intent = new Intent(mContext, BaiduNavigatorEmptyDispatchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("navi_point", taskStatus.route);
                    intent.putExtra("navi_needroute", true);
                    // The casts require the hosting context to be a
                    // BaseEmptyDispatchStatusActivity, which is also a BaseActivity as used above.
                    intent.putExtra("empty_dispatch_bottom_entry", ((BaseEmptyDispatchStatusActivity)mContext).getBottomEntryCached());
                    intent.putExtra("vehicle_last_acitivity_name", mContext.getClass().getName());
                    BaiduNavManager.startNaviWithIntent((BaseActivity) mContext, taskStatus.route, intent);
                }
            }
        }
    }

    private String getString(int id) {
        return getResources().getString(id);
    }

    @Override public void setStatusListener(TaskStatusView.MapInfo status) {
        this.taskStatus = status;
        // startLatLng stays null without a route, which makes updateLocation return early, so no
        // markers or route are drawn.
        if (taskStatus.route != null) {
            startLatLng = new LatLng(taskStatus.route.getLatitude(),
                taskStatus.route.getLongitude());
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mStartNavi.setVisibility(taskStatus.showRoute ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public void initView() {
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                mMapView.showZoomControls(false);
                // Message 0 starts the location loop only after the map is ready, so fixes never
                // arrive before overlays can be added.
                mHandler.sendEmptyMessage(0);
            }
        });
        routeSearch = RoutePlanSearch.newInstance();
        // Driving results come back asynchronously to onGetDrivingRouteResult on this view.
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override public void onGetDrivingRouteResult(DrivingRouteResult result) {
        try {
            // A result can arrive after the activity starts finishing; drawing then is skipped.
            if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext)
                    .isFinishing()) {
                return;
            }
            if (baiduMap == null) {
                return;
            }
            // On error or an empty result the previous polyline and info window are left as they
            // were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                    || result.getRouteLines().size() == 0) {
                FileLogger.debug("DCarBaiduVehicleMap", "SearchResult ERROR");
                return;
            }
            if (routeLine != null) {
                routeLine.remove();
            }
            // Only the first route line returned is drawn and measured.
            DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
            if (drivingRouteLine.getAllStep() != null && drivingRouteLine.getAllStep().size() > 0) {
                List<DrivingRouteLine.DrivingStep> stepList = drivingRouteLine.getAllStep();
                int count = stepList.size();
                List<LatLng> points = new ArrayList<>();
                // Every step but the final one contributes all of its waypoints except its last;
                // e.g. steps with 3, 4 and 2 points give 2 + 3 + 2 = 7 points.
                for (int i = 0; i < count; i++) {
                    if (i == count - 1) {
                        points.addAll(stepList.get(i).getWayPoints());
                    } else {
                        points.addAll(stepList.get(i).getWayPoints()
                            .subList(0, stepList.get(i).getWayPoints().size() - 1));
                    }
                }
                PolylineOptions olOptions = new PolylineOptions().points(points)
                    .width(10)
                    .focus(true).color(getResources().getColor(R.color.blue_87CEFA)).zIndex(0);
                routeLine = (Polyline) baiduMap.addOverlay(olOptions);
            }
            // Duration is shown as days, hours and minutes with zero parts omitted; if
            // splitSeconds gives {0, 1, 5}, the text is 1 plus the hour string, then 5 plus the
            // minute string.
            int[] times = TimeUtils.splitSeconds(drivingRouteLine.getDuration());
            StringBuilder durationBuilder = new StringBuilder();
            if (times[0] != 0) {
                durationBuilder.append(times[0]).append(getString(R.string.day));
            }
            if (times[1] != 0) {
                durationBuilder.append(times[1]).append(getString(R.string.hour));
            }
            if (times[2] != 0) {
                durationBuilder.append(times[2]).append(getString(R.string.minute));
            }
            // A route under one minute, or of zero length, is shown as 1 minute rather than an
            // empty string.
            if (times[0] == 0 && times[1] == 0 && times[2] == 0) {
                durationBuilder.append("1" + getString(R.string.minute));
            }
            durationText = durationBuilder.toString();
            distanceText = DriftMileage.formatKilometers(drivingRouteLine.getDistance());
            InfoWindow infoWindow =
                new InfoWindow(getInfoContents(), currentLatLng, -endIcon.getHeight());
            baiduMap.showInfoWindow(infoWindow);
        } catch (Exception e) {
            // Any failure in drawing is logged and swallowed, so a bad result never reaches the
            // search callback's caller.
            FileLogger.debug("DCar", " onGetDrivingRouteResult error");
        }
    }

    @Override public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override public void onCreate(Bundle bundle) {
        mMapView.onCreate(mContext, bundle);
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
    public void onSaveInstanceState(Bundle bundle) {
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        // The Handler is cleared first so no pending tick re-registers the listener while the map
        // and bitmaps are being released.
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
        // Recycled only after the map view is destroyed, since markers were built from these
        // bitmaps.
        if (startIcon != null) {
            if (!startIcon.isRecycled()) {
                startIcon.recycle();
            }
            startIcon = null;
        }
        if (endIcon != null) {
            if (!endIcon.isRecycled()) {
                endIcon.recycle();
            }
            endIcon = null;
        }
    }

    private void updateLocation(DLocation location) {
        try {
            if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext)
                    .isFinishing()) {
                return;
            }
            // No route point or no map yet means there is nothing to anchor the markers to.
            if (startLatLng == null || baiduMap == null) {
                return;
            }

            // Fixes for which LocationUtils.isInChina is false are dropped without updating
            // anything.
            if (!LocationUtils.isInChina(location)) {
                return;
            }

            LatLng currentPosition = new LatLng(location.getLat(), location.getLng());
            // DistanceUtil gives metres; with an interval of 50, a move of 30 m is ignored and a
            // move of 60 m redraws and searches again.
            if (lastPosition != null && DistanceUtil.getDistance(currentPosition, lastPosition)
                    <= SettingEntry.getDriveRoutDistanceInterval().intValue()) {
                // 移动距离未超过设定间隔时不更新路径
                return;
            }
            lastPosition = currentPosition;
            currentLatLng = currentPosition;

            // 添加起点图层
            if (startMarker == null) {
                // Created once and then only moved, so repeated fixes never stack duplicate
                // markers on the map.
                startMarker = (Marker) baiduMap.addOverlay(
                    new MarkerOptions().position(startLatLng).icon(BitmapDescriptorFactory.fromBitmap(startIcon)).zIndex(10));
            } else {
                startMarker.setPosition(startLatLng);
            }
            // 添加终点图层
            if (endMarker == null) {
                endMarker = (Marker) baiduMap.addOverlay(
                    new MarkerOptions().position(currentLatLng).icon(BitmapDescriptorFactory.fromBitmap(endIcon)).zIndex(10));
            } else {
                endMarker.setPosition(currentLatLng);
            }
            if (firstLocate && endMarker != null && startMarker != null) {
                zoomToSpan();
                firstLocate = false;
            }
            // A new route search is issued on every accepted fix, so the route and info window
            // follow the vehicle.
            searchDrivingRoute();
        } catch (Exception e) {
            FileLogger.debug("DCar", "onPositionLocationChanged error");
        }
    }

    public void zoomToSpan() {
        // Does nothing until both markers exist, so the locate button is inert before the first
        // accepted fix.
        if (baiduMap == null || endMarker == null || startMarker == null) {
            return;
        }
        //定义地图状态
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(endMarker.getPosition());
        builder.include(startMarker.getPosition());
        LatLngBounds latLngBounds = builder.build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
    }

    private void searchDrivingRoute() {
        if (currentLatLng == null || startLatLng == null) {
            return;
        }
        // Searches from the vehicle to the task point, matching the markers rather than the field
        // names.
        PlanNode startNode = PlanNode.withLocation(currentLatLng);
        PlanNode endNode = PlanNode.withLocation(startLatLng);
        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
    }

    public View getInfoContents() {
        try {
            // One info view is inflated and reused; before reuse it is detached from the previous
            // window's parent, since a view can have only one parent.
            if (infoView == null) {
                infoView = LayoutInflater.from(DriverApp.getAppContext()).inflate(R.layout.loc_info_window, null);
                distanceView = (TextView) infoView.findViewById(R.id.distance_value);
                durationView = (TextView) infoView.findViewById(R.id.duration_value);
            } else if (infoView.getParent() != null) {
                ((ViewGroup)infoView.getParent()).removeView(infoView);
            }
            distanceView.setText(distanceText);
            durationView.setText(durationText);
            return infoView;
        }catch (Exception e) {
        }
        // Returns null if inflating or filling the view throws.
        return null;
    }

    /**
     * Static with a weak reference, so LocationManager holding this listener does not keep the
     * view alive after it is gone.
     */
    public static class MapLocationListener extends LocationTimeoutTask {

        private WeakReference<BaiduTaskMapView> viewRef;

        public MapLocationListener(BaiduTaskMapView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Timeouts are ignored; the view simply keeps its last markers and route.
         */
        @Override
        public void onTimeout() {
        }

        @Override
        public void onLocation(DLocation location) {
            // Once the view has been collected, fixes are dropped.
            if (viewRef.get() == null) {
                return;
            }
            viewRef.get().updateLocation(location);
        }
    }

    /**
     * Message 0 adds the listener and reschedules itself at the configured time interval, so it
     * runs until onDestroy removes its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 启动位置更新
                    // 添加位置更新监听
                    LocationManager.getInstance().addListener(locationListener);
                    // 定时更新位置（定时器）
                    mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());
                    break;
                default:
                    break;
            }
        }
    };

}
