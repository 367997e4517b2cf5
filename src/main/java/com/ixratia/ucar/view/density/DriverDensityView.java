/*
 * Shows a map of nearby drivers around the device, and adds a density overlay chosen by the
 * current mode. Each refresh passes through the same steps. A location request goes to a shared
 * listener, the fix or the camera centre is reverse-geocoded, a nearby-driver operator is queried,
 * and the results become driver markers plus one centre marker. A Handler repeats the refresh on a
 * configured interval, and also once shortly after the user lifts a finger from the map. A
 * generation counter and the userMoved flag keep late icon loads and late results from drawing
 * drivers after the map has been cleared or panned. Every method first offers its arguments to
 * PatchProxy.proxy and returns early, or returns the proxied result, when isSupported is true.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.sz.ucar.framework.image.DiskCacheTactic;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DriverLocationEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestFactory;
import unnamed.ImageLoadCallback;
import unnamed.LogHelper;
import unnamed.LocationTimeoutTask;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.DriverNearbyCarOperator;
import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.DensityModeSetter;

public class DriverDensityView extends RelativeLayout implements DensityHost, DensityModeSetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Obtained from mapView in onViewReady and set to null in onDestroy; the async callbacks test
     * it for null to detect a destroyed view.
     */
    private AMap aMap;
    private MapView mapView;
    private ImageView locateButton;
    private PriceView priceView;
    private OrderView orderView;
    private PerformanceView performanceView;
    private WaitAreaView waitAreaView;
    private ImageView refreshButton;
    private Button zoomInButton;
    private Button zoomOutButton;
    /**
     * Holds at most one marker, the device position, and is replaced on every addCenterMarker
     * call.
     */
    private ArrayList<com.amap.api.maps.model.Marker> centerMarkers;
    /**
     * Created lazily by showDriverMarkers. It is only emptied, never nulled, so addDriverMarker
     * can add to it once it exists.
     */
    private ArrayList<com.amap.api.maps.model.Marker> driverMarkers;
    /**
     * Bumped on every clear and on every new batch of drivers. Icon callbacks capture the value at
     * their start and drop their marker if it has changed, so a slow image from an old batch never
     * reappears on the map.
     */
    private int driverGeneration = 0;
    /**
     * True after the camera is moved by the mode overlay, and false after a touch ends, a locate
     * click or a full loadData. While it is true, fresh results draw only the centre marker and no
     * drivers.
     */
    private boolean userMoved = false;
    /**
     * One listener serves all location requests, so each requestLocation call overwrites the flags
     * that any still-pending request will see.
     */
    private DensityLocationListener locationListener = new DensityLocationListener(this);
    /**
     * Starting mode read once at construction; setMode replaces it, and loadData, onResume and
     * refreshCurrentMode all branch on it.
     */
    private int mode = DensityHelper.getDensityMode();

    /**
     * Message 0 is the periodic refresh and message 1 is the one-shot refresh after a touch ends;
     * both only request a location without animating the camera and without showing an error on
     * timeout.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,12132,new Class[]{Message.class},Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == 0) {
                // The periodic tick skips the request while the content is hidden, but still
                // reschedules below, so the loop keeps running until onPause or onDestroy removes
                // message 0.
                if (contentView.getVisibility() == VISIBLE) {
                    requestLocation(false, false);
                }
                mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityInterval());
            } else if (msg.what == 1) {
                requestLocation(false, false);
            }
        }
    };


    public DriverDensityView(Context context) {
        super(context);
    }

    public DriverDensityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverDensityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onModeCameraMoved() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12105,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        userMoved = true;
        clearDriverMarkers();
    }

    @Override
    public void setRefreshVisible(boolean haveData) {
        if (PatchProxy.proxy(new Object[]{new Byte(haveData ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,12106,new Class[]{boolean.class},Void.TYPE).isSupported) {
            return;
        }
        if (mode == 2) {
            return;
        }
        if (haveData) {
            refreshButton.setVisibility(VISIBLE);
        } else {
            refreshButton.setVisibility(GONE);
        }
    }

    @Override
    public View getErrorView() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12107,new Class[]{},View.class);
        if (proxyResult.isSupported){
            return (View) proxyResult.result;
        }
        return new ErrorView(getContext());
    }

    @Override
    public boolean isErrorViewEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,12108,new Class[]{Bundle.class},Void.TYPE).isSupported) {
            return;
        }
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.driver_density_view;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12109,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        super.onViewReady();
        mapView = (MapView) findViewById(R.id.density_map_view);
        locateButton = (ImageView) findViewById(R.id.density_izb);
        priceView = (PriceView) findViewById(R.id.density_pv);
        orderView = (OrderView) findViewById(R.id.order_ov);
        performanceView = (PerformanceView) findViewById(R.id.performance_pv);
        waitAreaView = (WaitAreaView) findViewById(R.id.wait_area_view);
        refreshButton = (ImageView) findViewById(R.id.density_rb);
        zoomInButton = (Button) findViewById(R.id.density_zbi);
        zoomOutButton = (Button) findViewById(R.id.density_zbo);
        aMap = mapView.getMap();
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12110,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();

        if (aMap != null) {
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (PatchProxy.proxy(new Object[]{motionEvent},this,changeQuickRedirect,false,12133,new Class[]{MotionEvent.class},Void.TYPE).isSupported) {
                        return;
                    }
                    switch (motionEvent.getAction()) {
                        // A new touch cancels any pending post-touch refresh, so dragging through
                        // several gestures does not fire one request per lift.
                        case MotionEvent.ACTION_DOWN:
                            mHandler.removeMessages(1);
                            break;
                        // On lift the map waits 1500 ms and then refreshes around the new camera
                        // target; if another touch begins first, that refresh is cancelled.
                        case MotionEvent.ACTION_UP:
                            userMoved = false;
                            performanceView.setCurr(false);
                            mHandler.sendEmptyMessageDelayed(1, 1500);
                            break;
                    }
                }
            });
        }

        locateButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,12134,new Class[]{View.class},Void.TYPE).isSupported) {
                    return;
                }
                // Rapid repeat taps are ignored. A valid tap re-centres with animation and does
                // not show an error if the location times out.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                userMoved = false;
                performanceView.setCurr(true);
                requestLocation(false, true);
            }
        });

        refreshButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,12135,new Class[]{View.class},Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // Does not query drivers again; it only asks the active overlay to refit or
                // refocus its camera.
                performanceView.setCurr(false);
                refreshCurrentMode();
            }
        });

        zoomInButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,12136,new Class[]{View.class},Void.TYPE).isSupported) {
                    return;
                }
                zoomCamera(true);
            }
        });

        zoomOutButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,12137,new Class[]{View.class},Void.TYPE).isSupported) {
                    return;
                }
                zoomCamera(false);
            }
        });
    }

    /**
     * Moves one zoom level from the current camera, keeping the same target; for example zoom 15.3
     * becomes 16.3 for zoom-in or 14.3 for zoom-out. No clamping is done here, and nothing happens
     * when the map or its camera position is unavailable.
     */
    private void zoomCamera(boolean zoomIn) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoomIn ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,12111,new Class[]{boolean.class},Void.TYPE).isSupported) {
            return;
        }
        if (aMap != null && aMap.getCameraPosition() != null) {
            float currentZoom = aMap.getCameraPosition().zoom;
            float newZoom;

            if (zoomIn) {
                newZoom = currentZoom + 1;
            } else {
                newZoom = currentZoom - 1;
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(aMap.getCameraPosition().target, newZoom));
        }
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12112,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        super.updateView();

        // The map's own location and zoom controls are hidden because this view supplies its own
        // locate and zoom buttons.
        if (aMap != null) {
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12113,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        super.loadData();

        showLoading();
        orderView.stop();
        priceView.stop();
        performanceView.stop();
        waitAreaView.stop();

        clearView();
        userMoved = false;

        if (isPriceModeEnabled()) {
            LogHelper.logClick(getClass(), "SJFB_1");
            priceView.start(aMap, this);
            LogHelper.logDebug("", "P_Distribution_Price_View", "");
        }
        if (isOrderModeEnabled()) {
            LogHelper.logClick(getClass(), "SJFB_2");
            orderView.start(aMap, this);
            LogHelper.logDebug("", "P_Distribution_Order_View", "");
        }
        if (isWaitModeEnabled()) {
            waitAreaView.start(aMap, this);
        }
        if (isPerformanceModeEnabled()) {
            LogHelper.logClick(getClass(), "SJFB_3");
            performanceView.start(aMap, this);
        }

        // This is the only requestLocation call with refreshOnFailure true, so only the initial
        // load can end in the error view.
        requestLocation(true, true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12114,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        mapView.onResume();

        // Only the overlay matching the current mode, with its setting on, is resumed.
        if (isPriceModeEnabled()) {
            priceView.onResume();
        }
        if (isOrderModeEnabled()) {
            orderView.onResume();
        }
        if (isPerformanceModeEnabled()) {
            performanceView.onResume();
        }

        // Removing message 0 first stops repeated resumes from stacking several periodic loops.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityInterval());
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12115,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        mapView.onPause();

        // Stops the periodic loop; a pending post-touch refresh (message 1) is not removed here.
        mHandler.removeMessages(0);

        priceView.onPause();
        orderView.onPause();
        performanceView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState},this,changeQuickRedirect,false,12116,new Class[]{Bundle.class},Void.TYPE).isSupported) {
            return;
        }
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12117,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        // Drops both message kinds so no queued refresh can run against the map after it is
        // released below.
        mHandler.removeCallbacksAndMessages(null);

        priceView.onDestroy();
        orderView.onDestroy();
        performanceView.onDestroy();

        if (aMap != null) {
            // Nulling aMap makes the pending geocode, driver and icon callbacks return without
            // touching the map.
            aMap.clear();
            aMap = null;
        }

        if (mapView != null) {
            mapView.removeAllViews();
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public void setMode(int mode) {
        // Only stores the value; the overlays change on the next loadData call.
        this.mode = mode;
    }

    /*---privates---*/
    private void clearDriverMarkers() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12118,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        if (driverMarkers == null) {
            return;
        }

        for (com.amap.api.maps.model.Marker marker : driverMarkers) {
            marker.remove();
        }
        driverMarkers.clear();
        driverGeneration++;
    }

    /**
     * aMap.clear() already removes every overlay, so the lists are only emptied to match. The
     * generation bump discards pending icons. Expects aMap to be non-null, as it is during
     * loadData.
     */
    private void clearView() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12119,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        aMap.clear();
        if (centerMarkers != null) {
            centerMarkers.clear();
        }
        if (driverMarkers != null) {
            driverMarkers.clear();
        }
        driverGeneration++;

        // Stays hidden until an overlay reports data through setRefreshVisible.
        refreshButton.setVisibility(GONE);
    }

    // modes: 1 price, 2 order, 3 performance, 4 wait area
    private void refreshCurrentMode() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12120,new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        // The choice depends on mode alone, not on whether that mode's setting is enabled.
        if (mode == 1) {
            priceView.tryFitCamera();
        } else if (mode == 2) {
            orderView.fitOrdersIfRunning();
        } else if (mode == 3) {
            performanceView.fitCamera();
        } else if (mode == 4) {
            waitAreaView.focusCamera();
        }
    }

    /**
     * Registers the shared listener with LocationManager after setting its flags; the result
     * arrives later through onLocation or onTimeout on that listener.
     */
    private void requestLocation(boolean refreshOnFailure, boolean animateCamera) {
        if (PatchProxy.proxy(new Object[]{new Byte(refreshOnFailure ? (byte) 1 : (byte) 0), new Byte(animateCamera ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,12121,new Class[]{boolean.class, boolean.class},Void.TYPE).isSupported) {
            return;
        }
        locationListener.setRequestFlags(refreshOnFailure, animateCamera);
        LocationManager.getInstance().addListener(locationListener);
    }

    private void handleLocation(DLocation location, boolean animateCamera) {
        if (PatchProxy.proxy(new Object[]{location, new Byte(animateCamera ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,12122,new Class[]{DLocation.class, boolean.class},Void.TYPE).isSupported) {
            return;
        }
        loadDensityAt(new LatLng(location.getLatitude(), location.getLongitude()), animateCamera);
    }

    /**
     * Picks the point to query. With animateCamera the point is the device fix; otherwise it is
     * the current camera target, so periodic and post-touch refreshes show drivers around where
     * the user is looking. Nothing happens when the map is gone or has no camera position.
     */
    private void loadDensityAt(final LatLng latLng, final boolean animateCamera) {
        if (PatchProxy.proxy(new Object[]{latLng, new Byte(animateCamera ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,12123,new Class[]{LatLng.class, boolean.class},Void.TYPE).isSupported) {
            return;
        }
        if (aMap == null) {
            return;
        }

        LatLng centerPoint = null;
        if (animateCamera) {
            centerPoint = latLng;
        } else if (aMap.getCameraPosition() != null) {
            centerPoint = aMap.getCameraPosition().target;
        }

        if (centerPoint != null) {
            final double latitude = centerPoint.latitude;
            final double longitude = centerPoint.longitude;

            // The lookup is a two-step chain: the reverse-geocode result is handed to the
            // nearby-driver operator together with the same coordinates.
            GeocodeHelper
                    .getInstance()
                    .reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(final RegecodeInfo info) {
                            if (PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,12138,new Class[]{RegecodeInfo.class},Void.TYPE).isSupported) {
                                return;
                            }
                            final DriverNearbyCarOperator operater = new DriverNearbyCarOperator(getContext());
                            operater.setLatLonParams(latitude, longitude, info);
                            // No loading dialog from the operator; this view drives its own
                            // loading state through showLoading and hideLoading.
                            operater.setShowLoading(false);
                            operater.execute(new BaseOperater.DataCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDataResult(boolean isSucess, Object data) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(isSucess ? (byte) 1 : (byte) 0), data},this,changeQuickRedirect,false,12140,new Class[]{boolean.class, Object.class},Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The request can finish after onDestroy, so a null map ends
                                    // the callback.
                                    if (aMap == null) {
                                        return;
                                    }

                                    // Both branches add the centre marker at latLng, which is the
                                    // device fix even when drivers were queried around the camera
                                    // target. Drivers are drawn only on success, and only if the
                                    // user has not moved the camera in the meantime.
                                    if (isSucess) {
                                        hideLoading();
                                        if (!userMoved) {
                                            showDriverMarkers(operater.driverLocations);
                                        }
                                        addCenterMarker(latLng, animateCamera);
                                    } else {
                                        addCenterMarker(latLng, animateCamera);
                                        hideLoading();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (PatchProxy.proxy(new Object[]{new Integer(errorCode)},this,changeQuickRedirect,false,12139,new Class[]{int.class},Void.TYPE).isSupported) {
                                return;
                            }
                            // A geocode error adds no markers and does not hide the loading state
                            // here; it only defers to the base callback.
                            super.onError(errorCode);
                        }
                    });
        }
    }

    /**
     * Replaces the whole driver set. Old markers are removed first, then one icon load starts per
     * entry, all tagged with a new generation. An empty list leaves the map with no drivers, but
     * the generation still advances.
     */
    private void showDriverMarkers(final List<DriverLocationEntry> driverEntries) {
        if (PatchProxy.proxy(new Object[]{driverEntries},this,changeQuickRedirect,false,12124,new Class[]{List.class},Void.TYPE).isSupported) {
            return;
        }
        if (driverMarkers != null) {
            for (com.amap.api.maps.model.Marker marker : driverMarkers) {
                marker.remove();
            }
            driverMarkers.clear();
        } else {
            driverMarkers = new ArrayList<com.amap.api.maps.model.Marker>();
        }

        final int generation = ++driverGeneration;
        for (final DriverLocationEntry driverEntry : driverEntries) {

            RequestFactory
                    .fromUri(Uri.parse(driverEntry.iconUrl))
                    .diskCacheStrategy(DiskCacheTactic.SOURCE)
                    .into(getContext(), new ImageLoadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadStarted() {

                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{bitmap},this,changeQuickRedirect,false,12141,new Class[]{Bitmap.class},Void.TYPE).isSupported) {
                                return;
                            }
                            // Stale result: a clear or a newer batch happened after this load
                            // began.
                            if (generation != driverGeneration) {
                                return;
                            }
                            if (bitmap != null) {
                                // Scales by half the screen density; for example a 100×100 px icon
                                // becomes 150×150 at density 3.0 and stays 100×100 at density 2.0.
                                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                        bitmap,
                                        (int) ((bitmap.getWidth() * getResources().getDisplayMetrics().density / 2.0f)),
                                        (int) ((bitmap.getHeight() * getResources().getDisplayMetrics().density / 2.0f)),
                                        false);

                                addDriverMarker(driverEntry, scaledBitmap);
                            } else {
                                // A null bitmap falls back to the default driver drawable, as a
                                // failed load does below.
                                addDriverMarker(driverEntry, null);
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12142,new Class[]{},Void.TYPE).isSupported) {
                                return;
                            }
                            if (generation != driverGeneration) {
                                return;
                            }
                            addDriverMarker(driverEntry, null);
                        }
                    });
        }
    }

    /**
     * Driver markers use zIndex 0.2, below the 0.4 of the centre marker, so the device position
     * stays on top.
     */
    private void addDriverMarker(DriverLocationEntry location, Bitmap scaledBitmap) {
        if (PatchProxy.proxy(new Object[]{location, scaledBitmap},this,changeQuickRedirect,false,12125,new Class[]{DriverLocationEntry.class, Bitmap.class},Void.TYPE).isSupported) {
            return;
        }
        MarkerOptions markerOption = createMarkerOptions(location.latLng, scaledBitmap, R.drawable.density_driver_icon, 0.2f);
        // the icon loads asynchronously, the map may already be destroyed
        if (markerOption != null && aMap != null) {
            driverMarkers.add(aMap.addMarker(markerOption));
        }
    }

    /**
     * The proxy check is inverted so the body runs only when nothing intercepts. The previous
     * centre marker is removed and a new one added. animateCamera goes to addMarkers as its second
     * argument, which AMap uses to decide whether to move the camera to the added markers. Callers
     * must ensure aMap is non-null.
     */
    private void addCenterMarker(LatLng latLng, boolean animateCamera) {
        if (!PatchProxy.proxy(new Object[]{latLng, new Byte(animateCamera ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,12126,new Class[]{LatLng.class, boolean.class},Void.TYPE).isSupported) {
            ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
            // If the options could not be built, the list stays empty and the old marker is still
            // removed, leaving no centre marker.
            MarkerOptions markerOption = createMarkerOptions(latLng, null, R.drawable.density_sj_ic, 0.4f);
            if (markerOption != null) {
                markerOptions.add(markerOption);
            }

            if (centerMarkers != null) {
                for (com.amap.api.maps.model.Marker marker : centerMarkers) {
                    marker.remove();
                }
                centerMarkers.clear();
            }
            centerMarkers = aMap.addMarkers(markerOptions, animateCamera);
        }
    }

    /**
     * Builds a flat, non-draggable marker, using the given bitmap or, when that is null, the
     * decoded drawable resource. Any exception while building yields null, and every caller skips
     * a null result.
     */
    private MarkerOptions createMarkerOptions(LatLng location, Bitmap bitmap, int iconResId, float zIndex) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{location, bitmap, new Integer(iconResId), new Float(zIndex)},this,changeQuickRedirect,false,12127,new Class[]{LatLng.class, Bitmap.class, int.class, float.class},MarkerOptions.class);
        if (proxyResult.isSupported){
            return (MarkerOptions) proxyResult.result;
        }
        MarkerOptions markerOptions = null;
        try {
            markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.draggable(false);
            if (bitmap == null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconResId)));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            markerOptions.setFlat(true);
            markerOptions.zIndex(zIndex);
        } catch (Exception e) {
            e.printStackTrace();
            markerOptions = null;
        }

        return markerOptions;
    }

    /**
     * True only when mode is 1 and the price setting is on; the three methods below follow the
     * same pattern for modes 2, 4 and 3.
     */
    private boolean isPriceModeEnabled() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12128,new Class[]{},Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        boolean canShowPriceDensity = (mode == 1)
                && SettingEntry.getIsDriverDensitityPrice();
        return canShowPriceDensity;
    }

    private boolean isOrderModeEnabled() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12129,new Class[]{},Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        boolean canShowOrderDensity = (mode == 2)
                && SettingEntry.getIsDensitityOrder();

        return canShowOrderDensity;
    }

    private boolean isWaitModeEnabled() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12130,new Class[]{},Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        boolean canShowWaitDensity = (mode == 4)
                && SettingEntry.getIsDensityWait();

        return canShowWaitDensity;
    }

    private boolean isPerformanceModeEnabled() {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12131,new Class[]{},Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        boolean canShowPerformanceDensity = (mode == 3)
                && SettingEntry.getIsDensitityPerformance();
        return canShowPerformanceDensity;
    }

    /*---static class---*/
    public static class DensityLocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<DriverDensityView> driverDensityView;
        private boolean refreshOnFailure;
        private boolean animateCamera;

        public DensityLocationListener(DriverDensityView driverDensityView) {
            this.driverDensityView = new WeakReference<DriverDensityView>(driverDensityView);
        }

        public void setRequestFlags(boolean refreshOnFailure, boolean animateCamera) {
            this.refreshOnFailure = refreshOnFailure;
            this.animateCamera = animateCamera;
        }

        @Override
        public void onLocation(DLocation location) {
            if (PatchProxy.proxy(new Object[]{location},this,changeQuickRedirect,false,12143,new Class[]{DLocation.class},Void.TYPE).isSupported) {
                return;
            }
            if (driverDensityView.get() != null) {
                // get() is called again here; the null check and the call are separate reads of
                // the reference.
                driverDensityView.get().handleLocation(location, animateCamera);
            }
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12144,new Class[]{},Void.TYPE).isSupported) {
                return;
            }
            if (driverDensityView.get() != null) {
                // A timeout is silent unless the request asked for failure feedback, so periodic,
                // touch and locate-button requests never show the error view.
                if (refreshOnFailure) {
                    driverDensityView.get().showError();
                }
            }
        }
    }
}
