/*
 * Shows a map with a marker for the vehicle, a marker for the device's own position, and the
 * driving route between them, with distance and time in an info window. Once the map has loaded, a
 * handler loop keeps registering a location listener, and each fix feeds onPositionChanged. That
 * method moves the markers and starts an asynchronous drive-route search. The result comes back in
 * handleDriveRoute, which redraws the route overlay and fills the text that getInfoContents later
 * shows. setBottomEntry supplies the vehicle position and navigation target, and the
 * VehicleViewLifecycle callbacks pass map lifecycle events through and free the map and bitmaps in
 * onDestroy.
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
import com.ixratia.ucar.activity.navi.AmapRouterVehicleActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AmapNaviManager;
import unnamed.BaiduNavManager;
import unnamed.CacheManager;
import unnamed.DriftMileage;
import unnamed.DriveRouteOverlay;
import unnamed.ExternalNaviLauncher;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.TimeUtils;
import unnamed.VehicleViewLifecycle;

public class AmapVehicleMapView extends LoadingRelativeLayout
        implements VehicleViewLifecycle, AMap.InfoWindowAdapter {
    @ViewInject("map")
    private MapView mMapView;
    @ViewInject("gaodeloc")
    private ImageView mGaoLocation;
    @ViewInject("startnavi")
    private ImageView mStartNavi;

    /**
     * Latest route from handleDriveRoute, exposed through getDrivePath; it stays null until a
     * search succeeds with at least one path.
     */
    private DrivePath drivePath;
    /**
     * Written by handleDriveRoute and read by getInfoContents; both stay null until a route is
     * found.
     */
    private String distanceText;
    private String durationText;
    /**
     * A single inflated info-window view, reused on every getInfoContents call.
     */
    private View infoView;
    private TextView titleView, snippetView;

    /**
     * Decoded in initData and recycled in recycleBitmaps; currentIcon only points at highlightIcon
     * or normalIcon and never holds a bitmap of its own.
     */
    private Bitmap normalIcon, selfIcon, highlightIcon, currentIcon;

    /**
     * Start point for requestDriveRoute; each fix that passes the distance filter replaces it.
     */
    private AMapLocation lastLocation = new AMapLocation("lbs");
    /**
     * vehicleLatLng comes from setBottomEntry and is the route destination; lastLatLng is the last
     * fix that passed the distance filter in onPositionChanged.
     */
    private LatLng vehicleLatLng, lastLatLng;
    /**
     * Makes the camera fit both markers on the first accepted fix only, so later fixes do not
     * override the user's panning.
     */
    private boolean firstFix = true;

    private AMap mAMap;
    private Marker vehicleMarker, selfMarker;
    private RouteSearch routeSearch;
    private DriveRouteOverlay routeOverlay;
    /**
     * Both listeners hold this view only weakly, so LocationManager keeping a listener does not
     * keep the view alive.
     */
    private SingleLocationListener singleListener = new SingleLocationListener(this);
    private VehicleLocationListener locationListener = new VehicleLocationListener(this);

    protected VehicleView.MapParams vehicleInfo;

    /**
     * Message 0 drives a repeating loop: it first arrives from onMapLoaded and then reschedules
     * itself, so location listening only starts once the map has loaded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The same listener instance is handed to LocationManager again on every tick
                    // of the loop.
                    LocationManager.getInstance().addListener(locationListener);

                    // The delay comes from the settings; onDestroy removes any pending message
                    // before it nulls the handler.
                    mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());

                    break;

                default:
                    break;
            }
        }
    };

    public DrivePath getDrivePath() {
        return drivePath;
    }

    public AmapVehicleMapView(Context context) {
        super(context);
    }

    public AmapVehicleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmapVehicleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_amapvehiclemap_view;
    }

    @Override
    public void initData() {
        super.initData();

        // These bitmaps must be decoded before the first fix reaches onPositionChanged, because
        // that is where the marker icons are built from them.
        highlightIcon = BitmapFactory.decodeResource(getResources(), R.drawable.marker_vehicle_user_location);
        normalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.marker_vehicle_normal_location);
        selfIcon = BitmapFactory.decodeResource(getResources(), R.drawable.amap_vehicle_self_marker);
    }

    @Override
    public void initViews() {
        super.initViews();

        initClickListeners();
    }

    /**
     * Both click handlers return early on rapid repeat taps.
     */
    private void initClickListeners() {
        mGaoLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;

                LogHelper.logClick(AmapVehicleMapView.this.getClass(), "DDFW_12");

                // Copies the current vehicle position into the one-shot listener; its next fix
                // pans the camera to fit the vehicle and the device.
                singleListener.setLatLng(vehicleLatLng);

                LocationManager.getInstance().addListener(singleListener);
            }
        });

        mStartNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;

                // This always passes true, so a tap opens AmapRouterVehicleActivity when no
                // external navigator is available.
                showProgress(true);
            }
        });
    }

    @Override
    public void showProgress(boolean flag) {
        // Needs vehicleInfo to have been set by setBottomEntry first; with no route there is
        // nowhere to navigate to, so nothing happens.
        if (vehicleInfo.route == null) {
            return;
        }
        // Navigators are tried in a fixed order: the external launcher, then the Baidu navigator,
        // then the in-app route screen (when flag is true), then direct navigation through
        // AmapNaviManager.
        if (ExternalNaviLauncher.isExternalNaviAvailable()) {
            ExternalNaviLauncher.launchExternalNaviWithId(mContext, vehicleInfo.route, 3);
        } else if (BaiduNavManager.isExternalNavEnabled()) {
            BaiduNavManager.openBaiduMapNavi((BaseActivity) mContext, vehicleInfo.route, 3);
        } else if (flag) {
            // The host context must be a BaseVehicleStatusActivity, because its bottom entry is
            // cast out and passed along.
            Intent intent = new Intent(mContext, AmapRouterVehicleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("navi_point", vehicleInfo.route);
            intent.putExtra("vehicle_bottomentry", ((BaseVehicleStatusActivity) mContext).getBottomEntry());
            intent.putExtra("vehicle_last_acitivity_name", mContext.getClass().getName());
            mContext.startActivity(intent);
        } else {
            // The bottom entry is cached under "navivehicle" before direct navigation starts, and
            // its button and dialog texts are passed to the navigator.
            CacheManager.getInstance().put("navivehicle", ((BaseVehicleStatusActivity) mContext).getBottomEntry());
            AmapNaviManager.getInstance().startRouteNaviWithCallback(((BaseVehicleStatusActivity) mContext).getBottomEntry().buttonTxt,
                    ((BaseVehicleStatusActivity) mContext).getBottomEntry().dialogTxt, 4, vehicleInfo.route, null);
        }
    }

    private String getString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void refreshData() {
        // Map settings and the load listener are applied only if the MapView returns a map; later
        // code checks mAMap for null before it uses it.
        mAMap = mMapView.getMap();
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.setMyLocationType(2);
            mAMap.setMyLocationRotateAngle(180);
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mAMap.setInfoWindowAdapter(this);
            // Waiting for onMapLoaded means no markers or route are added before the map can show
            // them.
            mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mHandler.sendEmptyMessage(0);
                }
            });
        }
        // If building the RouteSearch throws, the stack trace is printed and routeSearch stays
        // unset.
        try {
            routeSearch = new RouteSearch(DriverApp.getAppContext());
            // Only driving results are handled; the walk, ride and bus callbacks are left empty.
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                @Override
                public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result,
                                                 int errorCode) {
                    handleDriveRoute(result, errorCode);

                }

                @Override
                public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleDriveRoute(DriveRouteResult result, int errorCode) {
        try {
            // Route results arrive asynchronously, so a result that comes after the host activity
            // starts finishing, or after releaseMap, is dropped.
            if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinishing()) {
                return;
            }

            if (mAMap == null) {
                return;
            }
            // 1000 is the route search success code
            if (errorCode == 1000) {
                DrivePath drivePath = null;
                if (result != null) {
                    List<DrivePath> paths = result.getPaths();
                    if (paths != null && paths.size() > 0) {
                        // Only the first returned path is drawn and stored.
                        drivePath = paths.get(0);
                    }
                }
                if (drivePath != null) {
                    this.drivePath = drivePath;
                    // Removing the old overlay first keeps exactly one route on the map as new
                    // results come in.
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap();
                    }

                    routeOverlay = new DriveRouteOverlay(DriverApp
                            .getAppContext(), mAMap, drivePath,
                            result.getStartPos(), result.getTargetPos()) {
                        // Overriding this with an empty body stops the overlay from adding its own
                        // start and end markers, since this view draws its own vehicle and self
                        // markers.
                        @Override
                        public void addStartEndMarkers() {
                        }

                        @Override
                        public int getLineColor() {
                            return AmapVehicleMapView.this.getResources().getColor(R.color.vehicle_route_line_color);
                        }
                    };
                    routeOverlay.setVisible2(false);
                    routeOverlay.addToMap();

                    // For example, a duration of 3900 seconds splits into {1, 5, 0} and is shown
                    // as 1 hour 5 minutes, and the distance is formatted as kilometres.
                    durationText = formatDuration(TimeUtils.splitSeconds((int) drivePath.getDuration())).toString();
                    distanceText = DriftMileage.formatKilometers(drivePath.getDistance());

                    // selfMarker is never null here: a route is only requested after
                    // onPositionChanged has created both markers. showInfoWindow makes the map
                    // call getInfoContents, which shows the new texts.
                    selfMarker.setTitle("");
                    selfMarker.showInfoWindow();
                }
            }
        } catch (Exception e) {
            FileLogger.debug("DCarAMapVehicleMapView", "onDriveRouteSearched error");
        }
    }

    @NonNull
    private StringBuilder formatDuration(int[] splitSeconds) {
        StringBuilder builder = new StringBuilder();
        // The array is read as hours, minutes and seconds, and zero parts are left out: {0, 2, 30}
        // gives 2 minutes 30 seconds.
        if (splitSeconds[0] != 0) {
            builder.append(splitSeconds[0]).append(getString(R.string.hour));
        }
        if (splitSeconds[1] != 0) {
            builder.append(splitSeconds[1]).append(getString(R.string.minite));
        }
        if (splitSeconds[2] != 0) {
            builder.append(splitSeconds[2]).append(getString(R.string.second));
        }
        // A zero duration is shown as 1 second rather than as an empty string.
        if (splitSeconds[0] == 0 && splitSeconds[1] == 0 && splitSeconds[2] == 0) {
            builder.append("1" + getString(R.string.second));
        }
        return builder;
    }

    private void moveCameraToBounds(LatLng target, DLocation dLocation) {
        // Both markers exist only after at least one fix has been accepted by onPositionChanged;
        // before that, the locate button does nothing.
        if (selfMarker == null || vehicleMarker == null) {
            return;
        }

        // Fits the vehicle and the device in view with 200 pixels of padding, the same framing as
        // the first fix.
        animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                        new LatLngBounds
                                .Builder()
                                .include(new LatLng(target.latitude, target.longitude))
                                .include(new LatLng(dLocation.getLatitude(), dLocation.getLongitude()))
                                .build(),
                        200));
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
        // Pending messages are removed first so the location loop cannot run again after teardown.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        releaseMap();

        recycleBitmaps();
    }

    private void recycleBitmaps() {
        // The isRecycled check matters because currentIcon is the same object as highlightIcon or
        // normalIcon, so without it that bitmap would be recycled twice.
        if (currentIcon != null) {
            if (!currentIcon.isRecycled()) {
                currentIcon.recycle();
            }
            currentIcon = null;
        }
        if (highlightIcon != null) {
            if (!highlightIcon.isRecycled()) {
                highlightIcon.recycle();
            }
            highlightIcon = null;
        }
        if (normalIcon != null) {
            if (!normalIcon.isRecycled()) {
                normalIcon.recycle();
            }
            normalIcon = null;
        }
        if (selfIcon != null) {
            if (!selfIcon.isRecycled()) {
                selfIcon.recycle();
            }
            selfIcon = null;
        }
    }

    private void releaseMap() {
        // Removes the route, then detaches the search listener so any late result is not delivered
        // here.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }

        // The map is cleared and its adapter removed before MapView.onDestroy, and the view is
        // taken out of its parent first.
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

    @Override
    public void setBottomEntry(VehicleView.MapParams vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        // With no route, vehicleLatLng keeps its earlier value, which is null on first use, and
        // onPositionChanged then ignores fixes.
        if (this.vehicleInfo.route != null) {
            vehicleLatLng = new LatLng(this.vehicleInfo.route.getLatitude(), this.vehicleInfo.route.getLongitude());
        }

        // The start-navigation button is shown only when fitBounds is set; INVISIBLE keeps its
        // place in the layout.
        mStartNavi.setVisibility(this.vehicleInfo.fitBounds ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here tells the map to keep its default window frame and take only the
        // inner content from getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View textInfoWindow = null;
        try {
            // The view is inflated once; on later calls it is detached from its old parent,
            // because a view can only have one parent.
            if (infoView == null) {
                infoView = LayoutInflater.from(DriverApp.getAppContext()).inflate(R.layout.include_infowindow_view, null);
                titleView = (TextView) infoView.findViewById(R.id.title);
                snippetView = (TextView) infoView.findViewById(R.id.snippet);
            } else if (infoView.getParent() != null) {
                ((ViewGroup) infoView.getParent()).removeView(infoView);
            }
            // Any exception is swallowed and null is returned, so the map then shows no custom
            // content.
            titleView.setText(distanceText);
            snippetView.setText(durationText);
            textInfoWindow = infoView;
        } catch (Exception e) {
        }

        return textInfoWindow;
    }

    private void onPositionChanged(DLocation location) {
        try {
            if (mContext != null && mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinishing()) {
                return;
            }

            if (vehicleLatLng == null || mAMap == null) {
                return;
            }

            // Fixes outside China are ignored.
            if (!LocationUtils.isInChina(location)) return;

            // A fix is handled only if it is the first one or lies farther than the configured
            // distance from the last accepted fix. With a 50 m setting, a fix 30 m away is skipped
            // and one 80 m away is processed, so route searches are limited to real movement.
            if (lastLatLng == null ||
                    !(AMapUtils.calculateLineDistance(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            lastLatLng) <= SettingEntry.getDriveRoutDistanceInterval().intValue())) {

                lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                lastLocation = new AMapLocation(location);

                // The icon is chosen from vehicleInfo.enabled, but it is applied only when the
                // vehicle marker is first created; later fixes move the marker without changing
                // its icon.
                if (vehicleInfo != null) {
                    if (vehicleInfo.enabled) {
                        currentIcon = highlightIcon;
                    } else {
                        currentIcon = normalIcon;
                    }
                }

                if (vehicleMarker == null) {
                    vehicleMarker = mAMap.addMarker(new MarkerOptions()
                            .position(vehicleLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(currentIcon))
                            .draggable(false)
                            .setFlat(true));
                } else {
                    vehicleMarker.setPosition(vehicleLatLng);
                }

                if (selfMarker == null) {
                    selfMarker = mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(selfIcon))
                            .draggable(false)
                            .setFlat(true));
                } else {
                    selfMarker.setPosition(
                            new LatLng(location.getLatitude(), location.getLongitude()));
                }

                // The camera is fitted only once, and only after both markers exist.
                if (firstFix) {
                    if (selfMarker != null && vehicleMarker != null) {
                        animateCamera(CameraUpdateFactory.newLatLngBounds(
                                new LatLngBounds
                                        .Builder()
                                        .include(new LatLng(vehicleLatLng.latitude, vehicleLatLng.longitude))
                                        .include(new LatLng(location.getLatitude(), location.getLongitude()))
                                        .build(),
                                200));

                        firstFix = false;
                    }
                }

                // A new drive route is requested on every accepted fix; the result comes back
                // later in handleDriveRoute.
                requestDriveRoute();
            }
        } catch (Exception e) {
            FileLogger.debug("DCarAMapVehicleMapView", "onPositionLocationChanged error");
        }
    }

    private void requestDriveRoute() {
        // lastLocation starts as an empty AMapLocation and is replaced on each accepted fix, so
        // this check mostly guards vehicleLatLng.
        if (lastLocation == null || vehicleLatLng == null) {
            return;
        }

        LatLonPoint from = new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        LatLonPoint to = new LatLonPoint(vehicleLatLng.latitude, vehicleLatLng.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);

        // The query uses strategy 0 and passes no via points, no avoid areas and an empty avoid
        // road, so it routes straight from the device to the vehicle.
        final RouteSearch.DriveRouteQuery query =
                new RouteSearch.DriveRouteQuery(
                        fromAndTo,
                        0,
                        null, null, "");

        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void animateCamera(CameraUpdate cameraUpdate) {
        try {
            // Camera failures are logged rather than thrown, so a bad bounds update does not break
            // location handling.
            mAMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
            FileLogger.error("DCarAMapVehicleMapView", "animateCamera error");
        }
    }

    /**
     * This listener stays registered and forwards every fix to onPositionChanged while the view is
     * still reachable; timeouts are ignored.
     */
    public static class VehicleLocationListener extends LocationTimeoutTask {
        private WeakReference<AmapVehicleMapView> viewRef;

        public VehicleLocationListener(AmapVehicleMapView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLocation(DLocation dLocation) {
            // Once the view has been collected, fixes are dropped.
            if (viewRef.get() == null) {
                return;
            }

            viewRef.get().onPositionChanged(dLocation);
        }

        @Override
        public void onTimeout() {
        }
    }

    /**
     * This listener is registered by the locate button, and each fix it receives fits the camera
     * around the stored target and that fix.
     */
    public static class SingleLocationListener extends LocationTimeoutTask {

        private WeakReference<AmapVehicleMapView> viewRef;
        private LatLng target;

        public SingleLocationListener(AmapVehicleMapView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * The target is copied; a null argument leaves the earlier target in place.
         */
        public void setLatLng(LatLng target) {
            if (target != null) {
                this.target = new LatLng(target.latitude, target.longitude);
            }
        }

        @Override
        public void onLocation(DLocation dLocation) {
            if (viewRef.get() == null) {
                return;
            }

            // moveCameraToBounds does nothing until both markers exist.
            viewRef.get().moveCameraToBounds(target, dLocation);
        }

        @Override
        public void onTimeout() {
        }
    }
}
