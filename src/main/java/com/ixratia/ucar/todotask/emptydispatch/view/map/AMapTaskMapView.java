/*
 * Shows the driver's own position and the task destination on an AMap map, draws a driving route
 * between them and shows its distance and duration in an info window over the driver's marker.
 * Once the map has loaded, a handler loop registers a location listener again on a fixed interval.
 * Each location fix that lands far enough from the last accepted one moves both markers and starts
 * an async drive-route search. The search callback replaces the route overlay, formats the texts
 * that getInfoContents shows, and reopens the info window. setStatusListener must supply the task
 * point before any fix can draw anything, and the navigation button hands that point to an
 * external or built-in navigator.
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
import com.ixratia.ucar.activity.navi.AmapRouterEmptyDispatchActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.todotask.emptydispatch.BaseEmptyDispatchStatusActivity;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AmapNaviManager;
import unnamed.BaiduNavManager;
import unnamed.CacheManager;
import unnamed.DriftMileage;
import unnamed.DriveRouteOverlay;
import unnamed.EmptyDispatchTaskView;
import unnamed.ExternalNaviLauncher;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.TimeUtils;

/**
 * Acting as the map's InfoWindowAdapter lets this view supply the distance/duration panel for
 * marker info windows.
 */
public class AMapTaskMapView extends LoadingRelativeLayout implements EmptyDispatchTaskView, AMap.InfoWindowAdapter {

    // <editor-fold defaultstate="collapsed" desc="Fields">
    // Widget
    @ViewInject("map")
    private MapView mMapView;
    /**
     * Tapping this re-fits the camera so the driver and the destination are both on screen.
     */
    @ViewInject("gaodeloc")
    private ImageView mGaoLocation;
    /**
     * Tapping this starts navigation to the task point.
     */
    @ViewInject("startnavi")
    private ImageView mStartNavi;
    private AMap mAMap;
    /**
     * At most one route overlay is on the map; each new search result removes the old one first.
     */
    private DriveRouteOverlay routeOverlay;
    private TextView distanceView;
    private TextView durationView;

    // Data
    protected TaskStatusView.MapInfo taskStatus;
    /**
     * Destination built from taskStatus.route; while it is null, location fixes draw nothing and
     * no route is searched.
     */
    private LatLng taskLatLng;
    /**
     * Position of the last accepted fix, used to drop fixes that moved too little.
     */
    private LatLng lastLatLng;
    /**
     * Both markers are created lazily on the first accepted fix and then only moved.
     */
    private Marker taskMarker;
    private Marker currentMarker;
    private Bitmap taskMarkerIcon;
    private Bitmap currentMarkerIcon;
    /**
     * Message 0 is the route refresh tick. It is first sent when the map finishes loading, and
     * each tick schedules the next one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //refresh path
                    LocationManager.getInstance().addListener(locationListener);
                    // Rescheduling keeps the loop running until onDestroy removes all pending
                    // messages.
                    mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());
                    break;
            }
        }
    };
    /**
     * Both listeners hold the view only weakly, so registering them with the LocationManager
     * singleton does not keep a destroyed view alive.
     */
    private TargetLocationListener targetListener = new TargetLocationListener(this);
    private MyLocationListener locationListener = new MyLocationListener(this);
    /**
     * Start point for route queries; each accepted fix replaces it.
     */
    private AMapLocation lastLocation = new AMapLocation("lbs");
    /**
     * True until the first fix that has both markers, so the camera is auto-fitted once and later
     * fixes leave the user's zoom alone.
     */
    private boolean cameraNeedsFit = true;
    private View infoContentView;
    /**
     * Last successful route; it stays null until a search returns a path.
     */
    private DrivePath drivePath;
    /**
     * Filled by the route callback and read by getInfoContents; both stay null until the first
     * successful route.
     */
    private String distanceText;
    private String durationText;

    private RouteSearch routeSearch;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public AMapTaskMapView(Context context) {
        super(context);
    }

    public AMapTaskMapView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public AMapTaskMapView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters/Setters">
    public DrivePath getDrivePath() {
        // Returns null until the first drive-route search succeeds.
        return drivePath;
    }
    // </editor-fold>

    @Override
    public int getLayoutResId() {
        return R.layout.segment_emptydispatch_cost_mapview;
    }

    @Override
    public void loadMarkerIcons() {
        super.loadMarkerIcons();
        // Decoded once here and recycled in onDestroy; the markers created in onLocationChanged
        // build their icons from these bitmaps.
        taskMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_request_destination);
        currentMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_own_location);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        mGaoLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are ignored, so a double tap does not register the listener
                // twice.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(AMapTaskMapView.this.getClass(), "DDFW_12");
                // The target is copied at tap time, so the fit uses the destination as it stands
                // now together with the next location fix.
                targetListener.setLatLng(taskLatLng);
                LocationManager.getInstance().addListener(targetListener);
            }
        });
        mStartNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // The button always passes true, which picks the AmapRouterEmptyDispatchActivity
                // branch when no external navigator is used.
                setLoadingVisible(true);
            }
        });
    }

    /**
     * Despite its name, this starts navigation to taskStatus.route. It returns early when there is
     * no route. Otherwise it tries an external navigator, then Baidu, then a built-in AMap flow.
     * The last two branches cast mContext, so the host must be a BaseActivity or a
     * BaseEmptyDispatchStatusActivity respectively.
     */
    @Override
    public void setLoadingVisible(boolean useAmapRouter) {
        if (taskStatus.route == null || taskStatus.route == null) {
            return;
        }

        if (ExternalNaviLauncher.isExternalNaviAvailable()) {
            ExternalNaviLauncher.launchExternalNaviWithId(mContext, taskStatus.route, 2);

        } else if (BaiduNavManager.isExternalNavEnabled()) {
            BaiduNavManager.openBaiduMapNavi((BaseActivity) mContext, taskStatus.route, 2);

        } else {

            // true opens the router activity with the destination, the cached bottom entry and the
            // caller's class name; false starts AMap route navigation directly.
            if (useAmapRouter) {
                Intent naviIntent = new Intent(mContext, AmapRouterEmptyDispatchActivity.class);
                // With REORDER_TO_FRONT an existing instance of the router activity is brought
                // forward instead of a second one being stacked.
                naviIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                naviIntent.putExtra("navi_point", taskStatus.route);
                naviIntent.putExtra("empty_dispatch_bottom_entry", ((BaseEmptyDispatchStatusActivity) mContext)
                        .getBottomEntryCached());
                naviIntent.putExtra("vehicle_last_acitivity_name", mContext
                        .getClass().getName());
                mContext.startActivity(naviIntent);
            } else {
                // The bottom entry is cached under "navidispatch" before navigation starts, and
                // its button and dialog texts are passed to the navigator.
                CacheManager.getInstance().put("navidispatch", ((BaseEmptyDispatchStatusActivity) mContext)
                        .getBottomEntryCached());
                AmapNaviManager.getInstance().startRouteNaviWithCallback(((BaseEmptyDispatchStatusActivity) mContext)
                        .getBottomEntryCached().buttonTxt, ((BaseEmptyDispatchStatusActivity) mContext).getBottomEntryCached()
                        .dialogTxt, 5, taskStatus.route, null);
            }
        }
    }

    /**
     * Resolves strings through the view's own resources, so the route callback can format texts
     * without an Activity reference.
     */
    private String getString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void initView() {
        // getMap can return null; in that case no listeners are set and the refresh loop never
        // starts.
        mAMap = mMapView.getMap();
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.setMyLocationType(2);
            mAMap.setMyLocationRotateAngle(180);
            mAMap.setMapType(1);
            // Makes getInfoContents and getInfoWindow supply the info window content for this
            // map's markers.
            mAMap.setInfoWindowAdapter(this);
            mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // The first refresh tick waits for the map to load, so markers and camera
                    // moves only happen on a ready map.
                    mHandler.sendEmptyMessage(0);
                }
            });
        }
        try {
            // The search is built on the application context. Any failure here leaves routeSearch
            // null.
            routeSearch = new RouteSearch(DriverApp.getInstance());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    try {
                        // Results are used unless the host BaseActivity is already finishing; a
                        // null or non-BaseActivity context still proceeds.
                        if (mContext == null || !(mContext instanceof BaseActivity) || !((BaseActivity) mContext).isFinishing()) {
                            if (mAMap != null) {
                                DrivePath drivePath = null;
                                // Only result code 1000 is handled. Any other code keeps the
                                // previous route, overlay and texts.
                                if (i == 1000) {
                                    if (driveRouteResult != null) {
                                        List<DrivePath> paths = driveRouteResult.getPaths();
                                        if (paths != null && paths.size() > 0) {
                                            drivePath = paths.get(0);
                                        }
                                    }
                                    // A success with no paths also keeps the old route.
                                    if (drivePath == null) {
                                        return;
                                    }
                                    AMapTaskMapView.this.drivePath = drivePath;
                                    if (routeOverlay != null) {
                                        routeOverlay.removeFromMap();
                                    }
                                    // Start and end markers are suppressed because this view draws
                                    // its own two markers; the line color comes from resources.
                                    routeOverlay = new DriveRouteOverlay(DriverApp.getInstance(), mAMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult
                                            .getTargetPos()) {
                                        @Override
                                        public void addStartEndMarkers() {
                                        }

                                        @Override
                                        public int getLineColor() {
                                            return AMapTaskMapView.this.getResources().getColor(R.color.color8f8);
                                        }
                                    };
                                    routeOverlay.setVisible2(false);
                                    routeOverlay.addToMap();
                                    int durationSeconds = (int) drivePath.getDuration();

                                    // Only the first three entries are used, each followed by its
                                    // unit, and zero parts are skipped. For example, {0, 1, 5}
                                    // gives "1" + hour unit + "5" + minute unit.
                                    int dur[] = TimeUtils.splitSeconds(durationSeconds);
                                    StringBuilder sb = new StringBuilder();
                                    if (dur[0] != 0) {
                                        sb.append(dur[0]).append(getString(R.string.amap_txt_day));
                                    }
                                    if (dur[1] != 0) {
                                        sb.append(dur[1]).append(getString(R.string.amap_txt_hour));
                                    }
                                    if (dur[2] != 0) {
                                        sb.append(dur[2]).append(getString(R.string.amap_txt_minute));
                                    }
                                    // When all three parts are zero, "1" plus the minute unit is
                                    // shown, so the duration text is never empty.
                                    if (dur[0] == 0 && dur[1] == 0 && dur[2] == 0) {
                                        sb.append("1" + getString(R.string.amap_txt_minute));
                                    }

                                    durationText = sb.toString();

                                    distanceText = DriftMileage.formatKilometers(drivePath.getDistance());

                                    // currentMarker is not null here, since routes are only
                                    // requested after both markers exist. Showing the window again
                                    // makes getInfoContents run with the new texts.
                                    currentMarker.setTitle("");
                                    currentMarker.showInfoWindow();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any error only logs; the previous route and texts stay in place.
                        FileLogger.debug("DCarAMapTaskMapView", "onDriveRouteSearched error");
                    }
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

    /**
     * Does nothing before the first accepted fix has created both markers; after that it frames
     * the given point and the fix.
     */
    private void fitCameraToBounds(LatLng latLng, DLocation location) {
        if (currentMarker == null || taskMarker == null) {
            return;
        }
        // The 200 padding keeps both points away from the map edges.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                .include(new LatLng(latLng.latitude, latLng.longitude))
                .include(new LatLng(location.getLatitude(), location.getLongitude()))
                .build(), 200);
        animateCamera(update);
    }

    // <editor-fold defaultstate="collapsed" desc="Lifecycle">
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

        // Pending ticks are removed before the handler is nulled, so no scheduled refresh runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }

        // Clearing the listener stops a late route result from touching the torn-down map.
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }

        // The MapView is detached from its parent before its listeners and markers are cleared and
        // it is destroyed.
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
        // Recycling frees the marker bitmaps; isRecycled guards against a second recycle.
        if (taskMarkerIcon != null) {
            if (!taskMarkerIcon.isRecycled()) {
                taskMarkerIcon.recycle();
            }
            taskMarkerIcon = null;
        }

        if (currentMarkerIcon != null) {
            if (!currentMarkerIcon.isRecycled()) {
                currentMarkerIcon.recycle();
            }
            currentMarkerIcon = null;
        }
    }
    // </editor-fold>

    @Override
    public void setStatusListener(TaskStatusView.MapInfo taskStatus) {
        // taskStatus must not be null. A null route leaves taskLatLng at its previous value.
        this.taskStatus = taskStatus;
        if (this.taskStatus.route != null) {
            taskLatLng = new LatLng(this.taskStatus.route.getLatitude(), this.taskStatus.route
                    .getLongitude());
        }
        // INVISIBLE hides the button but keeps its space in the layout.
        mStartNavi.setVisibility(this.taskStatus.showRoute ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fixes are ignored when there is no destination or map, or when they fall outside China. They
     * are also ignored once the host activity is finishing.
     */
    private void onLocationChanged(DLocation location) {
        try {
            if (mContext == null || !(mContext instanceof BaseActivity) || !((BaseActivity)
                    mContext)
                    .isFinishing()) {
                if (taskLatLng != null && mAMap != null && LocationUtils.isInChina(location)) {
                    // A fix is accepted only if it is the first one or lies farther than the
                    // configured distance from the last accepted one. With an interval of 50 m, a
                    // move of 30 m is dropped and a move of 80 m is processed.
                    if (lastLatLng == null || !(AMapUtils.calculateLineDistance(new LatLng
                            (location.getLatitude(), location.getLongitude()), lastLatLng) <=
                            SettingEntry.getDriveRoutDistanceInterval())) {
                        lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        lastLocation = new AMapLocation(location);
                        // The task marker is also repositioned on each fix, so a destination
                        // changed through setStatusListener is picked up on the next accepted fix.
                        if (taskMarker == null) {
                            taskMarker = mAMap.addMarker(new MarkerOptions().position(taskLatLng)
                                    .icon
                                            (BitmapDescriptorFactory.fromBitmap(taskMarkerIcon))
                                    .draggable
                                    (false).setFlat(true));
                        } else {
                            taskMarker.setPosition(taskLatLng);
                        }
                        if (currentMarker == null) {
                            currentMarker = mAMap.addMarker(new MarkerOptions().position(new
                                    LatLng(location.getLatitude(), location.getLongitude())).icon
                                    (BitmapDescriptorFactory.fromBitmap(currentMarkerIcon))
                                    .draggable(false).setFlat(true));
                        } else {
                            currentMarker.setPosition(new LatLng(location.getLatitude(), location
                                    .getLongitude()));
                        }
                        // The first fit frames both points; cameraNeedsFit is cleared so later
                        // fixes do not move the camera again.
                        if (cameraNeedsFit && currentMarker != null && taskMarker != null) {
                            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                                    .include(new LatLng(taskLatLng.latitude, taskLatLng
                                            .longitude))
                                    .include(new LatLng(location.getLatitude(), location
                                            .getLongitude()))
                                    .build(), 200);
                            animateCamera(update);
                            cameraNeedsFit = false;
                        }
                        // Every accepted fix triggers one new route search from this fix to the
                        // destination.
                        requestDriveRoute();
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.debug("DCarAMapTaskMapView", "onPositionLocationChanged error");
        }
    }

    /**
     * Builds a driving query from lastLocation to taskLatLng; the result arrives in the listener
     * set in initView.
     */
    private void requestDriveRoute() {
        if (lastLocation == null || taskLatLng == null) {
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(lastLocation.getLatitude(), lastLocation
                .getLongitude());
        final LatLonPoint endPoint = new LatLonPoint(taskLatLng.latitude, taskLatLng
                .longitude);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Camera failures are only printed, so a camera error does not break location handling.
     */
    private void animateCamera(CameraUpdate update) {
        try {
            mAMap.animateCamera(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        try {
            // One content view is inflated and reused. On later calls it is first detached from
            // its previous parent, since an Android view can have only one parent.
            if (null == infoContentView) {
                infoContentView = LayoutInflater.from(DriverApp.getInstance()).inflate(R.layout.layout_amap_time_distance, null);
                distanceView = (TextView) infoContentView.findViewById(R.id.distance);
                durationView = (TextView) infoContentView.findViewById(R.id.duration);
            } else {
                ((ViewGroup) infoContentView.getParent()).removeView(infoContentView);
            }

            // Before the first successful route, both texts are null.
            distanceView.setText(distanceText);
            durationView.setText(durationText);
            return infoContentView;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returning null keeps the map's default window frame and fills it with getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Forwards location fixes to onLocationChanged while the view is still reachable. Timeouts are
     * ignored.
     */
    public static class MyLocationListener extends LocationTimeoutTask {
        private WeakReference<AMapTaskMapView> viewRef;

        public MyLocationListener(AMapTaskMapView view) {
            this.viewRef = new WeakReference<AMapTaskMapView>(view);
        }

        @Override
        public void onLocation(DLocation location) {
            // Once the view has been collected, fixes are dropped.
            if (viewRef.get() != null) {
                viewRef.get().onLocationChanged(location);
            }
        }

        @Override
        public void onTimeout() {

        }
    }

    /**
     * Carries a destination copy and uses the next fix to frame it together with the driver.
     */
    public static class TargetLocationListener extends LocationTimeoutTask {
        private LatLng target;
        private WeakReference<AMapTaskMapView> viewRef;

        public TargetLocationListener(AMapTaskMapView view) {
            this.viewRef = new WeakReference<AMapTaskMapView>(view);
        }

        /**
         * A null argument keeps the previous target.
         */
        public void setLatLng(LatLng latLng) {
            if (latLng != null) {
                target = new LatLng(latLng.latitude, latLng.longitude);
            }
        }

        @Override
        public void onLocation(DLocation location) {
            // Does nothing once the view has been collected.
            if (viewRef.get() != null) {
                viewRef.get().fitCameraToBounds(target, location);
            }
        }

        @Override
        public void onTimeout() {

        }
    }

}
