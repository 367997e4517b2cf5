/*
 * Shows dynamic price zones on a Baidu map and refreshes them on a timer. Each handler tick
 * registers a location listener, and the fix it delivers is reverse-geocoded. A price request is
 * then sent with the coordinates, the account's car group and the geocode result. A successful
 * result updates the city/factor text, redraws the zone polygons and factor markers, and can fit
 * the camera to them. start must run first, because it supplies the map and host and sets the
 * active flag. While that flag is false, arriving results are dropped. stop and onDestroy remove
 * the overlays and end the refresh chain.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityPriceEntry;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.DynamicPrice;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;

/**
 * 实时动态调价状态显示
 */
public class PriceBaiduView extends RelativeLayout {
    /**
     * Bound in initView, so initView must run before any price result arrives.
     */
    private TextView tvStaticPrice;
    /**
     * True between start and stop. Price results that arrive while it is false are discarded, and
     * fitMapToPrices does nothing.
     */
    private boolean active = false;
    /**
     * Overlays are kept so they can be removed from the map before each redraw and on stop.
     */
    private ArrayList<Overlay> markers = new ArrayList<>();
    private ArrayList<Overlay> polygons = new ArrayList<>();
    /**
     * Every polygon vertex from the latest result. fitBounds builds the camera bounds from these,
     * and each result with entries replaces them.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    /**
     * One listener is reused for every request, so its active flag always reflects the most recent
     * requestLocation call.
     */
    private PriceLocationListener locationListener = new PriceLocationListener(this);
    private DensityHost mapCallback;
    private BaiduMap baiduMap;
    private double priceFactor;

    /**
     * Holds the view only weakly, so a pending location callback does not keep a discarded view
     * reachable.
     */
    public static class PriceLocationListener extends LocationTimeoutTask {
        private WeakReference<PriceBaiduView> viewRef;
        /**
         * Whether the resulting price data should move the camera; this is separate from the
         * view's own active flag.
         */
        private boolean active;

        public PriceLocationListener(PriceBaiduView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public void onLocation(DLocation location) {
            if (viewRef.get() != null) {
                viewRef.get().requestRegeocode(location, active);
            }
        }

        @Override
        public void onTimeout() {

        }
    }


    /**
     * 停止定位
     */
    public void stop() {
        active = false;
        // Requests already in flight still complete, but their callbacks see active as false and
        // return early.
        mHandler.removeMessages(0);
        clearPolygons();
        clearMarkers();
        latLngs.clear();
        setVisibility(View.GONE);
        baiduMap = null;
        mapCallback = null;
    }

    public PriceBaiduView(Context context) {
        super(context);
    }

    public PriceBaiduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceBaiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始定位
     */
    public void start(BaiduMap map, DensityHost mapCallback) {
        this.mapCallback = mapCallback;
        baiduMap = map;
        active = true;
        // Passes false, so the first result draws zones without moving the camera.
        startLoop(false);
    }

    public void onResume() {
        // Schedules the next tick one full interval later rather than requesting a location
        // immediately.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityPriceInterval());
    }

    public void onPause() {
        mHandler.removeMessages(0);
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    /**
     * Requests a location now, then restarts the timer. Each handled message reposts itself, so
     * without removeMessages a second chain would double the refresh rate.
     */
    private void startLoop(boolean active) {
        requestLocation(active);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityPriceInterval());
        setVisibility(View.VISIBLE);
    }

    public void fitMapToPrices() {
        if (active) {
            fitBounds();
        } else {
            FileLogger.d("DensitityPriceView", "driver price didn't run");
        }
    }

    // 定时刷新动态价格
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestLocation(false);
            sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityPriceInterval());
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.layout_map_density_large;
    }

    @Override
    public void initView() {
        super.initView();
        tvStaticPrice = (TextView) findViewById(R.id.text_static_price);
    }

    private void requestLocation(boolean active) {
        // Set before registering, because the shared listener reads this flag when the fix
        // arrives.
        locationListener.setActive(active);
        LocationManager.getInstance().addListener(locationListener);
    }

    /**
     * 经纬度逆地理编码
     */
    private void requestRegeocode(DLocation location, final boolean active) {
        // Captured as finals for the anonymous callback. The same coordinates are passed to the
        // price request unchanged.
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        GeocodeHelper.getInstance().reverseGeocode(getContext(), lat, lng, new GeocodeHelper.ReverseGeocodeCallback() {
            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                requestPrice(new LatLng(lat, lng), active, regecodeInfo);
            }

            @Override
            public void onError(int errorCode) {
                // No price request is made this round; the next tick retries.
                super.onError(errorCode);
            }
        });
    }

    /**
     * 加载点调价系数
     */
    private void requestPrice(LatLng bdLatLng, final boolean active, RegecodeInfo regecodeInfo) {
        final DynamicPrice dynamicPrice = new DynamicPrice(getContext());
        dynamicPrice.putPriceParams(bdLatLng.latitude, bdLatLng.longitude, Account.get().carGroupId, regecodeInfo);
        // This is a background refresh, so no loading indicator is shown.
        dynamicPrice.setShowLoading(false);
        dynamicPrice.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    // Checks the view's field, not the parameter; the parameter only decides
                    // whether the camera is fitted.
                    if (!PriceBaiduView.this.active) {
                        return;
                    }
                    ArrayList<DensitityPriceEntry> entries = (ArrayList<DensitityPriceEntry>) dynamicPrice.priceEntries;
                    priceFactor = dynamicPrice.floatFactor;
                    tvStaticPrice.setText(getResources().getString(R.string.driver_density_price_policy, dynamicPrice.cityName, priceFactor));
                    // The refresh control is shown only when there is at least one entry; a null
                    // list and an empty list both hide it.
                    if (mapCallback != null) {
                        if (entries == null) {
                            mapCallback.setRefreshVisible(false);
                        } else {
                            if (entries.size() == 0) {
                                mapCallback.setRefreshVisible(false);
                            } else {
                                mapCallback.setRefreshVisible(true);
                            }
                        }
                    }
                    // When entries is null, the previous polygons, markers and points are left on
                    // the map. An empty list clears them all, and fitBounds then returns early.
                    if (entries != null) {
                        latLngs.clear();
                        for (DensitityPriceEntry e : entries) {
                            if (e.latLngBD != null) {
                                latLngs.addAll(e.latLngBD);
                            }
                        }
                        // Runs after latLngs is rebuilt, so the camera covers the new zones.
                        if (active) {
                            fitBounds();
                        }
                        drawPolygons(entries);
                        drawMarkers(entries);
                    }
                    setBackgroundResource(R.drawable.map_price_bg);
                } else {
                    FileLogger.d("DensitityPriceView", "获取动态价格系数失败");
                }

            }
        });
    }

    /**
     * 调整地图视图
     */
    private void fitBounds() {
        // Needs at least one vertex and an attached map.
        if (latLngs == null || latLngs.size() < 1) {
            return;
        }
        if (baiduMap == null) {
            return;
        }
        // The bounds grow to cover every vertex. For example, vertices (30.1, 120.1) and (30.3,
        // 120.4) give a south-west corner of (30.1, 120.1) and a north-east corner of (30.3,
        // 120.4).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng ll : latLngs) {
            builder = builder.include(ll);
        }
        // A failure in the map update is printed and swallowed, so the host is still notified
        // below.
        try {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mapCallback != null) {
            mapCallback.onModeCameraMoved();
        }
    }

    private void clearPolygons() {
        if (polygons == null) {
            return;
        }
        // Each overlay is removed from the map before the list is emptied; emptying only the list
        // would leave the shapes drawn.
        for (Overlay o : polygons) {
            o.remove();
        }
        polygons.clear();
    }

    /**
     * 点调价绘制多边形
     */
    private void drawPolygons(ArrayList<DensitityPriceEntry> prices) {
        // Clears before the map check, so no old overlay remains tracked when there is no map.
        clearPolygons();
        if (baiduMap == null) {
            return;
        }
        // Entries without a vertex list are skipped. Fill and stroke colours come from two
        // separate DensityHelper lookups on dyFactor, and the stroke is 5 wide.
        for (DensitityPriceEntry e : prices) {
            if (e.latLngBD != null) {
                Overlay polygon = baiduMap.addOverlay(
                        new PolygonOptions()
                                .points(e.latLngBD)
                                .fillColor(getResources().getColor(DensityHelper.getDensityColorResByValueAlt(e.dyFactor)))
                                .stroke(new Stroke(5, getResources().getColor(DensityHelper.getDensityColorResByValue(e.dyFactor))))
                );
                // Z-index 1 keeps zones beneath the markers at 3.
                polygon.setZIndex(1);
                polygons.add(polygon);
            }
        }
    }

    private void clearMarkers() {
        if (markers == null) {
            return;
        }
        for (Overlay marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 动态调价绘制标识
     */
    private void drawMarkers(ArrayList<DensitityPriceEntry> prices) {
        clearMarkers();
        if (baiduMap == null) {
            return;
        }
        for (DensitityPriceEntry e : prices) {
            // A label view is built for every entry, but it is added to the map only when the
            // entry has a midpoint.
            TextView markerText = new TextView(getContext());
            markerText.setBackgroundResource(DensityHelper.getDensityIconRes(e.dyFactor));
            markerText.setGravity(Gravity.CENTER);
            // The label reads "x" followed by the normalised factor and is turned into a bitmap
            // icon by fromView.
            markerText.setText("x" + DensityHelper.normalizeValue(e.dyFactor));
            markerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.po_marker_size));
            if (e.midLatLngBD != null) {
                Overlay marker = baiduMap.addOverlay(
                        new MarkerOptions()
                                .position(e.midLatLngBD)
                                .icon(BitmapDescriptorFactory.fromView(markerText)));
                // Z-index 3 draws factor labels above the zone polygons.
                marker.setZIndex(3);
                markers.add(marker);
            }
        }
    }
}
