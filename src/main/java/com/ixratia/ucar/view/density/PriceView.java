/*
 * Shows a dynamic price panel and draws priced zones on an AMap map, refreshing them on a timer
 * while active. start stores the map and host and shows the panel, stop tears it all down, and the
 * lifecycle methods pause and resume the timer. Each refresh registers a shared location listener;
 * a fix is reverse-geocoded, then price data is fetched with the coordinates, car group and
 * geocode result. The result updates the multiplier text and icon, the host's refresh button, the
 * list of zone points, the polygons and the markers, and can move the camera to fit the zones.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityPriceEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.DynamicPrice;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;

public class PriceView extends MFrameLayout {

    /**
     * Host told whether the refresh control should show and when the camera was moved; stop sets
     * it to null, so later results skip these calls.
     */
    private DensityHost callback;
    /**
     * Set by start and cleared by stop; price results that arrive after stop are dropped.
     */
    private boolean running = false;

    /**
     * Markers and polygons added to the map, kept so each redraw and stop can remove them from the
     * map first.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private ArrayList<Polygon> polygons = new ArrayList<>();
    /**
     * Every vertex of every zone in the latest result; zoomToPrices fits the camera to these
     * points.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    @ViewInject("tv_multiple")private TextView tvMultiple;
    @ViewInject("tv_static_price")private TextView tvStaticPrice;
    private double dynamicFactor;
    /**
     * One listener instance is reused for every request, so each request overwrites its fitCamera
     * flag.
     */
    private PriceLocationListener locationListener = new PriceLocationListener(this);

    /**
     * Only message 0 is used: each one requests a location without camera fitting and schedules
     * the next, so refreshes repeat until the message is removed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            requestLocation(false);
            int interval = SettingEntry.getDriverDensitityPriceInterval();
            sendEmptyMessageDelayed(0, interval);
        }
    };
    private AMap aMap;

    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.driver_density_price_panel;
    }

    @Override
    public void updateView() {
    }

    /**
     * Removing the pending message ends the refresh loop; the map objects are removed before aMap
     * is set to null because removal needs no map reference, but drawing does.
     */
    public void stop() {
        running = false;
        mHandler.removeMessages(0);

        clearPolygons();
        clearMarkers();
        latLngs.clear();
        setVisibility(GONE);
        aMap = null;
        callback = null;
    }

    /**
     * The map and host must be passed here before any drawing; drawPolygons and drawMarkers return
     * early while aMap is null.
     */
    public void start(AMap aMap, DensityHost callback) {
        this.callback = callback;
        this.aMap = aMap;
        running = true;

        showPrice(false);
    }

    /**
     * Removing first keeps at most one pending refresh, even if onResume runs twice without
     * onPause.
     */
    public void onResume() {
        mHandler.removeMessages(0);
        int interval = SettingEntry.getDriverDensitityPriceInterval();
        mHandler.sendEmptyMessageDelayed(0, interval);
    }

    public void onPause() {
        mHandler.removeMessages(0);
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    /**
     * Requests one location at once, then restarts the timer so the next refresh comes a full
     * interval later.
     */
    private void showPrice(boolean fitCamera) {
        requestLocation(fitCamera);

        mHandler.removeMessages(0);
        int interval = SettingEntry.getDriverDensitityPriceInterval();
        mHandler.sendEmptyMessageDelayed(0, interval);

        setVisibility(View.VISIBLE);
    }

    /**
     * Moves the camera only while running; before start or after stop it just logs.
     */
    public void tryFitCamera() {
        if (running) {
            zoomToPrices();
        } else {
            FileLogger.debug("DensitityPriceView", "driver price didn't run");
        }
    }

    private void requestLocation(boolean fitCamera) {
        locationListener.setFitCamera(fitCamera);
        LocationManager.getInstance().addListener(locationListener);
    }

    /**
     * The coordinates are read here and reused in the callback, so prices are loaded for the same
     * point that was geocoded.
     */
    private void locateAndGeocode(final DLocation dLocation, final boolean fitCamera) {
        final double latitude = dLocation.getLatitude();
        final double longitude = dLocation.getLongitude();
        GeocodeHelper.getInstance().reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                loadDensityPrice(new LatLng(latitude, longitude), fitCamera, regecodeInfo);
            }

            @Override
            public void onError(int errorCode) {
                // Nothing else happens on a geocode error, so no prices are loaded for this fix
                // and the panel keeps its previous content.
                super.onError(errorCode);
            }
        });
    }

    /**
     * A failed request only logs and leaves the panel as it was; a success after stop is ignored.
     */
    private void loadDensityPrice(LatLng latLng, final boolean fitCamera, RegecodeInfo regecodeInfo) {
        final DynamicPrice dynamicPrice = new DynamicPrice(getContext());
        dynamicPrice.putPriceParams(latLng.latitude, latLng.longitude, Account.get().carGroupId, regecodeInfo);
        dynamicPrice.setShowLoading(false);
        dynamicPrice.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object data) {
                if (!isSuccess) {
                    FileLogger.debug("DensitityPriceView", "获取动态价格系数失败");
                    return;
                }
                if (!running) {
                    return;
                }

                ArrayList<DensitityPriceEntry> entries = (ArrayList<DensitityPriceEntry>) dynamicPrice.priceEntries;
                dynamicFactor = dynamicPrice.floatFactor;
                tvStaticPrice.setText(getResources().getString(R.string.txt_static_price,dynamicPrice.cityName));
                // For example, a factor of 1.5 is shown as 1.50倍.
                tvMultiple.setText(String.format("%1.2f倍",dynamicFactor));
                Drawable drawable = getResources().getDrawable(DensityHelper.getDensityIconRes(dynamicFactor));
                tvMultiple.setBackground(drawable);

                // The refresh control is shown only when the list has at least one entry; a null
                // or empty list hides it.
                if (callback != null) {
                    if (entries == null) {
                        callback.setRefreshVisible(false);
                    } else if (entries.size() == 0) {
                        callback.setRefreshVisible(false);
                    } else {
                        callback.setRefreshVisible(true);
                    }
                }

                // A null list leaves the old zones on the map, while an empty list clears them
                // through drawPolygons and drawMarkers.
                if (entries != null) {
                    latLngs.clear();

                    for (DensitityPriceEntry entry : entries) {
                        if (entry.latLng != null) {
                            latLngs.addAll(entry.latLng);
                        }
                    }
                    // The point list is rebuilt before the camera moves, so the fit uses this
                    // result's zones.
                    if (fitCamera) {
                        zoomToPrices();
                    }
                    drawPolygons(entries);
                    drawMarkers(entries);
                }

                setBackgroundResource(R.drawable.driver_density_price_padding);
            }
        });
    }

    /**
     * Needs at least one collected point and a map. A padding of 50 is passed with the bounds, and
     * any exception from the camera move is caught; the host is told about the move either way.
     */
    private void zoomToPrices() {
        if (latLngs != null && latLngs.size() >= 1) {
            if (aMap == null) return ;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngs) {
                builder = builder.include(latLng);
            }
            try {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onModeCameraMoved();
            }
        }
    }
    private void clearPolygons() {
        if (polygons != null) {
            for (Polygon polygon : polygons) {
                polygon.remove();
            }
            polygons.clear();
        }
    }

    /**
     * Each entry with points becomes a polygon whose fill and stroke colours come from its factor;
     * entries without points are skipped.
     */
    private void drawPolygons(ArrayList<DensitityPriceEntry> entries) {
        clearPolygons();

        Polygon polygon;
        if (aMap == null) return ;

        for (DensitityPriceEntry entry : entries) {
            if (entry.latLng != null) {
                polygon = aMap.addPolygon(new PolygonOptions()
                        .addAll(entry.latLng)
                        .fillColor(getResources().getColor(DensityHelper.getDensityColorResByValueAlt(entry.dyFactor)))
                        .strokeColor(getResources().getColor(DensityHelper.getDensityColorResByValue(entry.dyFactor)))
                        .strokeWidth(5)
                );
                // Polygons sit at z-index 0, below the markers at 0.3, so the labels stay above
                // the zones.
                polygon.setZIndex(0);
                polygons.add(polygon);
            }
        }
    }

    private void clearMarkers() {
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    private void drawMarkers(ArrayList<DensitityPriceEntry> entries) {
        clearMarkers();

        Marker marker;
        if (aMap == null) return ;

        for (DensitityPriceEntry entry : entries) {
            // A label view is built for each entry, but only entries with a midpoint get a marker,
            // and the view is turned into a bitmap icon.
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(DensityHelper.getDensityIconRes(entry.dyFactor));
            textView.setGravity(Gravity.CENTER);
            textView.setText("x" + DensityHelper.normalizeValue(entry.dyFactor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.market_text_size));

            if (entry.midLatLng != null) {
                marker = aMap.addMarker(new MarkerOptions()
                        .position(entry.midLatLng)
                        .icon(BitmapDescriptorFactory.fromView(textView))
                );
                marker.setZIndex(0.3f);
                markers.add(marker);
            }
        }
    }

    /**
     * Holds the view through a weak reference, so this listener, once handed to the location
     * manager, does not keep the view from being collected.
     */
    public static class PriceLocationListener extends LocationTimeoutTask {

        private boolean fitCamera;
        private WeakReference<PriceView> viewRef;

        public PriceLocationListener(PriceView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setFitCamera(boolean fitCamera) {
            this.fitCamera = fitCamera;
        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onLocation(DLocation location) {
            if (viewRef.get() != null) {
                viewRef.get().locateAndGeocode(location,fitCamera);
            }
        }
    }
}
