/*
 * Shows an in-progress order on an AMap map: a destination marker (the pickup point before pickup,
 * the drop-off point after), a driver marker that follows periodic location fixes, and a red
 * driving route whose distance and duration appear in the driver marker's info window. Once the
 * map loads, a Handler loop re-registers a location listener at a set interval. Each fix that has
 * moved far enough updates the markers, frames the camera once, and starts an asynchronous
 * drive-route search; the search callback redraws the overlay and the texts. When SCTX is enabled,
 * onLocationUpdate is skipped and some statuses only frame the camera, and the map is handed to
 * SCTXUtils. The host must forward its lifecycle calls, and onDestroy stops the loop and releases
 * the map and bitmaps.
 */
package com.ixratia.ucar.view.order;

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

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.DriftMileage;
import unnamed.DriveRouteOverlay;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.OrderMapView;
import unnamed.ServicingOrderHolder;
import unnamed.TimeUtils;

/**
 * Acts as its own InfoWindowAdapter, so the window shown on the driver marker carries the route
 * distance and duration texts.
 */
public class AmapOrderMapView extends RelativeLayout implements OrderMapView, AMap.InfoWindowAdapter {
    @ViewInject("map")
    private TextureMapView mMapView;

    /**
     * Null until onMapReady obtains it and set back to null in onDestroy; the route callback and
     * onPositionChanged return early while it is null.
     */
    private AMap mAMap;
    private Bitmap startIcon;
    private Bitmap endIcon;
    private Bitmap driverIcon;
    /**
     * Not a separate bitmap: onPositionChanged points it at startIcon or endIcon. onDestroy
     * recycles it first, and the isRecycled checks then skip the shared bitmap.
     */
    private Bitmap destIcon;
    private RouteSearch routeSearch;
    private DriveRouteOverlay routeOverlay;
    /**
     * Set by each successful route search and read by the info-window methods; both texts are null
     * until the first result arrives.
     */
    private String distanceText;
    private String durationText;
    /**
     * First path of the latest successful drive-route result, exposed through getDrivePath.
     */
    private DrivePath drivePath;
    private Marker destMarker;
    private Marker driverMarker;
    /**
     * Both listeners reach this view only through a WeakReference, so registering them with the
     * LocationManager singleton does not keep the view alive.
     */
    private DestinationLocationListener destinationListener = new DestinationLocationListener(this);
    private DriverLocationListener driverListener = new DriverLocationListener(this);
    /**
     * Position of the last accepted driver fix; a new fix within getDriveRoutDistanceInterval
     * metres of it is ignored by onPositionChanged.
     */
    private LatLng lastLatLng;
    /**
     * Starts null and is replaced by a new object on each accepted fix, so the null checks on it
     * skip route searches before the first real fix.
     */
    private AMapLocation lastLocation = null;
    // Periodically requests the driver's location to refresh markers and route
    private Handler mHandler = new Handler() {
        // Message 0 registers driverListener and reposts itself after getDriveRoutTimeInterval, so
        // the loop runs from map load until onDestroy removes pending messages; other what values
        // are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LocationManager.getInstance().addListener(driverListener);
                    mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriveRoutTimeInterval());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Pickup or drop-off point chosen by showOrderDetail; while it is null, onPositionChanged
     * returns without drawing anything.
     */
    private LatLng destLatLng;
    protected OrderDetail orderDetail;
    private View infoContentView;
    private TextView distanceView;
    private TextView durationView;
    /**
     * True until the camera is first framed on destination and driver; no shown code sets it back,
     * so that framing happens at most once per view.
     */
    private boolean cameraFitPending = true;
    /**
     * Lets the SCTX setup in showOrderDetail run only for the first order shown.
     */
    private boolean firstOrderUpdate = true;

    public AmapOrderMapView(Context context) {
        super(context);
    }

    public AmapOrderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmapOrderMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrivePath getDrivePath() {
        return drivePath;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_order_map_amap;
    }

    @Override
    public void initView() {
        super.initView();

        startIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon_start);
        endIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon_end);
        // The SCTX setting is read once here, so the driver icon does not change if the setting
        // changes later.
        if (SettingEntry.getIsUseSCTX()) {
            driverIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon_sctx_car);
        } else {
            driverIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon_car);
        }
    }

    private String getString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        // Publishes the order through ServicingOrderHolder before picking the destination from its
        // status.
        ServicingOrderHolder.setOrderDetail(orderDetail);
        if (firstOrderUpdate) {
            // SCTXUtils receives whatever mAMap holds at the time of the first call.
            SCTXUtils.getInstance().changeSctxStatus(getContext());
            SCTXUtils.getInstance().setMap(mAMap);
            firstOrderUpdate = false;
        }

        this.orderDetail = orderDetail;
        // Before pickup (AREADY_GO or UN_PICK_UP_ORDER) the destination is the order's start
        // point; in every other status it is the end point.
        if (this.orderDetail.status == OrderStatus.AREADY_GO.getValue()
                || this.orderDetail.status == OrderStatus.UN_PICK_UP_ORDER.getValue()) {
            String startlatitude = this.orderDetail.startlatitude;
            String startlongitude = this.orderDetail.startlongitude;
            // A coordinate that is null or not numeric stays 0 and the error is only printed; for
            // example latitude "31.2" with a null longitude gives LatLng(31.2, 0).
            double lat = 0, lon = 0;
            try {
                lat = Double.valueOf(startlatitude);
                lon = Double.valueOf(startlongitude);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            destLatLng = new LatLng(lat, lon);
        } else {
            String endlatitude = this.orderDetail.endlatitude;
            String endlongitude = this.orderDetail.endlongitude;
            double lat = 0, lon = 0;
            try {
                lat = Double.valueOf(endlatitude);
                lon = Double.valueOf(endlongitude);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            destLatLng = new LatLng(lat, lon);
        }
        // Clearing it lets the next driver fix pass the distance filter, so markers and route
        // refresh for the new destination.
        lastLatLng = null;
    }

    @Override
    public void onMapReady() {
        mAMap = mMapView.getMap();
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);

            mAMap.setMyLocationType(2);
            mAMap.setMyLocationRotateAngle(180);
            mAMap.setMapType(1);
            mAMap.setInfoWindowAdapter(this);
            // The polling loop starts only after the map reports it has loaded; until then this
            // view requests no driver fix.
            mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mHandler.sendEmptyMessage(0);
                }
            });
        }
        try {
            // If creating the search throws, the error is printed and routeSearch stays null.
            routeSearch = new RouteSearch(DriverApp.getInstance());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int code) {
                    try {
                        // Results arrive asynchronously and are dropped if the hosting activity is
                        // finishing or onDestroy has already released the map.
                        if (getContext() != null && getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isFinishing()) {
                            return;
                        }
                        if (mAMap == null) {
                            return;
                        }
                        if (code == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null) {
                                DrivePath path = null;
                                List<DrivePath> paths = result.getPaths();
                                // Only the first path is used; a null or empty list leaves the
                                // previous path, overlay and texts unchanged.
                                if (paths != null && paths.size() > 0) {
                                    path = paths.get(0);
                                }
                                if (path != null) {
                                    drivePath = path;
                                    // The old overlay is removed before the new one is added, so
                                    // only one route line is drawn at a time.
                                    if (routeOverlay != null)
                                        routeOverlay.removeFromMap();
                                    // This overlay draws no start or end markers of its own and
                                    // colours the line with red_remind.
                                    routeOverlay = new DriveRouteOverlay(DriverApp.getInstance(), mAMap, path, result.getStartPos(), result.getTargetPos()) {
                                        @Override
                                        public void addStartEndMarkers() {
                                            return;
                                        }

                                        @Override
                                        public int getLineColor() {
                                            return getResources().getColor(R.color.red_remind);
                                        }
                                    };
                                    routeOverlay.setVisible2(false);
                                    routeOverlay.addToMap();

                                    // clearRoute re-registers destinationListener, so the next fix
                                    // reframes the camera around the destination and the driver.
                                    clearRoute();
                                    // Parts 0, 1 and 2 get the day, hour and minute units and zero
                                    // parts are skipped; for example parts {0, 1, 5} give "1" +
                                    // hour + "5" + minute.
                                    int seconds[] = TimeUtils.splitSeconds((int) path.getDuration());
                                    StringBuilder sb = new StringBuilder();
                                    if (seconds[0] != 0)
                                        sb.append(seconds[0]).append(getString(R.string.unit_day));

                                    if (seconds[1] != 0)
                                        sb.append(seconds[1]).append(getString(R.string.unit_hour));

                                    if (seconds[2] != 0)
                                        sb.append(seconds[2]).append(getString(R.string.unit_minute));

                                    // When all three parts are zero the text becomes 1 minute, so
                                    // the duration is never shown empty.
                                    if (seconds[0] == 0 && seconds[1] == 0 && seconds[2] == 0) {
                                        sb.append("1").append(getString(R.string.unit_minute));
                                    }
                                    durationText = sb.toString();
                                    distanceText = DriftMileage.formatKilometers(path.getDistance());
                                    // Showing the window makes AMap call the adapter methods,
                                    // which read the texts set just above. Any exception in this
                                    // block, for example while driverMarker is still null, is only
                                    // logged.
                                    driverMarker.setTitle("");
                                    driverMarker.showInfoWindow();
                                }
                            }
                        }
                    } catch (Exception e) {
                        FileLogger.debug("DCar", "OrderDetailView onDriveRouteSearched");
                    }
                }

                @Override
                public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude) {
        // With SCTX enabled this update path is skipped entirely.
        if (SettingEntry.getIsUseSCTX())
            return;

        LatLng latLng = new LatLng(latitude, longitude);
        // Moves the destination marker to the given point and registers destinationListener, so
        // the next fix frames that point together with the driver.
        if (destMarker != null) {
            destMarker.setPosition(latLng);
            destinationListener.setLatLng(latLng);
            LocationManager.getInstance().addListener(destinationListener);
        }
        // The route runs from the last accepted driver fix to this new point rather than to
        // destLatLng; it is skipped until a first fix has been accepted.
        if (lastLocation != null) {
            LatLonPoint startPoint = new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            LatLonPoint endPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        }
    }

    private void moveCameraToBounds(LatLng destination, DLocation currentLocation) {
        // Framing is done when SCTX is on, or otherwise only once both markers exist.
        boolean needMove = SettingEntry.getIsUseSCTX() || (driverMarker != null && destMarker != null);
        if (!needMove)
            return;
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(destination.latitude, destination.longitude))
                .include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                .build();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The size passed is the full screen width by half the screen height, with 200 pixels of
        // padding; a 1080×1920 display gives a 1080×960 area.
        int padTop = metrics.heightPixels;
        animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, metrics.widthPixels, padTop / 2, 200));
    }

    /**
     * One-shot helper: when a fix arrives, it frames the stored destination together with that fix
     * through moveCameraToBounds.
     */
    public static class DestinationLocationListener extends LocationTimeoutTask {
        private WeakReference<AmapOrderMapView> outer;
        private LatLng destLatLng;

        public DestinationLocationListener(AmapOrderMapView self) {
            outer = new WeakReference<>(self);
        }

        /**
         * Keeps its own copy; a null argument leaves the previous destination in place.
         */
        public void setLatLng(LatLng latLng) {
            if (latLng != null)
                destLatLng = new LatLng(latLng.latitude, latLng.longitude);
        }

        @Override
        public void onLocation(DLocation location) {
            // The view may already have been collected, in which case the fix is ignored.
            if (outer.get() != null) {
                outer.get().moveCameraToBounds(destLatLng, location);
            }
        }

        @Override
        public void onTimeout() {

        }
    }

    /**
     * Forwards each driver fix to onPositionChanged while the view is still reachable.
     */
    public static class DriverLocationListener extends LocationTimeoutTask {
        private WeakReference<AmapOrderMapView> outer;

        public DriverLocationListener(AmapOrderMapView self) {
            outer = new WeakReference<>(self);
        }

        @Override
        public void onLocation(DLocation location) {
            if (outer.get() != null) {
                outer.get().onPositionChanged(location);
            }
        }

        @Override
        public void onTimeout() {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TextureMapView needs these lifecycle calls forwarded from the host for the map to
        // create, pause, resume and save state.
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
        // Stopping the Handler first ends the polling loop before the map and overlay it feeds are
        // released.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        if (routeSearch != null) {
            // Detaching the listener means a search still in flight delivers no result to this
            // view.
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }

        // Detaches the map view, clears all markers and overlays, then destroys it; later
        // callbacks see mAMap as null and return.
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

        if (destIcon != null) {
            if (!destIcon.isRecycled()) {
                destIcon.recycle();
            }
            destIcon = null;
        }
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
        if (driverIcon != null) {
            if (!driverIcon.isRecycled()) {
                driverIcon.recycle();
            }
            driverIcon = null;
        }
    }

    private void onPositionChanged(DLocation location) {
        try {
            // Returns without change when the activity is finishing, there is no destination or
            // map, the fix is outside China, or the driver moved no farther than the distance
            // interval. For example, with a 50 m interval a fix 30 m from lastLatLng is dropped.
            if ((getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isFinishing())
                    || destLatLng == null
                    || mAMap == null
                    || !LocationUtils.isInChina(location)
                    || lastLatLng != null && AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),
                    location.getLongitude()), lastLatLng) <= SettingEntry.getDriveRoutDistanceInterval())
                return;
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Stored for searchDriveRoute and onLocationUpdate, which both start their routes from
            // this accepted fix.
            lastLocation = new AMapLocation(location);

            // The icon is chosen by the same pickup/drop-off rule as the destination, but it only
            // takes effect when the destination marker is first created.
            if (orderDetail != null) {
                if (orderDetail.status == OrderStatus.UN_PICK_UP_ORDER.getValue() || orderDetail.status == OrderStatus.AREADY_GO.getValue()) {
                    destIcon = startIcon;
                } else {
                    destIcon = endIcon;
                }
            }
            refreshMarkers(location);
        } catch (Exception e) {
            FileLogger.debug("DCar", "OrderDetailView onPositionLocationChanged");
        }
    }

    private void refreshMarkers(DLocation location) {
        if (SettingEntry.getIsUseSCTX()) {
            // In SCTX mode, AREADY_GO and START_SERVICE only frame the camera; every other status
            // draws the markers and the route as usual.
            switch (OrderStatus.getStatusByValue(orderDetail.status)) {
                case AREADY_GO:
                case START_SERVICE:
                    moveCameraToRoute(location);
                    break;
                default:
                    updateMarkers(location);
                    break;
            }
        } else {
            updateMarkers(location);
        }
    }

    private void moveCameraToRoute(DLocation location) {
        // Frames destination and driver with 200 pixels of padding on the first accepted fix only.
        if (cameraFitPending) {
            animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                    .include(new LatLng(destLatLng.latitude, destLatLng.longitude))
                    .include(new LatLng(location.getLatitude(), location.getLongitude())).build(), 200));
            cameraFitPending = false;
        }
    }

    private void updateMarkers(DLocation location) {
        // The markers are created lazily on the first accepted fix and moved afterwards; their
        // icons stay as they were at creation.
        if (destMarker == null) {
            destMarker = mAMap.addMarker(new MarkerOptions()
                    .position(destLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(destIcon))
                    .draggable(false)
                    .setFlat(true));
        } else {
            destMarker.setPosition(destLatLng);
        }
        if (driverMarker == null) {
            driverMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(driverIcon))
                    .draggable(false)
                    .setFlat(true));
        } else {
            driverMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        // The same one-time framing as moveCameraToRoute, done once both markers exist.
        if (cameraFitPending && driverMarker != null && destMarker != null) {
            animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                    .include(new LatLng(destLatLng.latitude, destLatLng.longitude))
                    .include(new LatLng(location.getLatitude(), location.getLongitude())).build(), 200));
            cameraFitPending = false;
        }

        // A new route is requested on every accepted fix, so the overlay and the info texts follow
        // the driver.
        searchDriveRoute();
    }

    private void searchDriveRoute() {
        // Does nothing before the first accepted fix or before a destination is known.
        if (lastLocation == null || destLatLng == null) {
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        LatLonPoint endPoint = new LatLonPoint(destLatLng.latitude, destLatLng.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        // The result is delivered later to onDriveRouteSearched, registered in onMapReady.
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    private void animateCamera(CameraUpdate update) {
        try {
            // A failed camera move is only printed, leaving the camera where it was.
            mAMap.animateCamera(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Shares one lazily inflated view with getInfoWindow. Because getInfoWindow already
        // returns that view as the whole window, this method supplies the same content.
        View info = null;
        try {
            if (infoContentView == null) {
                infoContentView = LayoutInflater.from(DriverApp.getInstance()).inflate(R.layout.content_amap_windowinfo, null);
                distanceView = (TextView) infoContentView.findViewById(R.id.tv_amap_windowinfo_distance);
                durationView = (TextView) infoContentView.findViewById(R.id.tv_amap_windowinfo_duration);
            }

            // The texts may still be null before the first route result.
            distanceView.setText(distanceText);
            durationView.setText(durationText);

            info = infoContentView;
        } catch (Exception e) {
        }
        return info;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning the inflated view here makes it the complete info window; any exception
        // returns null instead.
        View info = null;
        try {
            if (infoContentView == null) {
                infoContentView = LayoutInflater.from(DriverApp.getInstance()).inflate(R.layout.content_amap_windowinfo, null);
                distanceView = (TextView) infoContentView.findViewById(R.id.tv_amap_windowinfo_distance);
                durationView = (TextView) infoContentView.findViewById(R.id.tv_amap_windowinfo_duration);
            }

            distanceView.setText(distanceText);
            durationView.setText(durationText);

            info = infoContentView;
        } catch (Exception e) {
        }
        return info;
    }

    @Override
    public void clearRoute() {
        // Leaves the route overlay in place: it logs the event and registers destinationListener
        // with the current destination, so the next fix reframes the camera through
        // moveCameraToBounds.
        LogHelper.logClick(getClass(), "DDFW_12");
        destinationListener.setLatLng(destLatLng);
        LocationManager.getInstance().addListener(destinationListener);
    }

}
