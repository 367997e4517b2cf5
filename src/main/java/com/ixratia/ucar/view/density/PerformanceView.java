/*
 * Draws a driver performance layer on an AMap map and keeps it refreshed. Each refresh gets the
 * device location, reverse-geocodes it, queries performance regions for a time slot through
 * PerformanceFence, then draws each region as a coloured polygon with a label marker and rewrites
 * a tip describing the region under the map centre. start binds the map and host and triggers the
 * first refresh; a Handler then repeats the location request every interval milliseconds until
 * onPause, stop or onDestroy removes its messages. The slot (mTime, paraTime, mType) defaults to
 * the current half hour and can be replaced from a time picker opened from the detail view. Drawn
 * polygons, markers and path points are held in fields so later refreshes and stop can remove them
 * from the map.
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.fragment.densitity.TimeSelectFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityPerformanceEntry;
import com.ixratia.ucar.models.entry.DensitityTimeEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.ConfirmCallback;
import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;
import unnamed.PerformanceFence;

/**
 * 动态绩效业务绩效板块
 */

public class PerformanceView extends MFrameLayout {

    // Hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host told about refresh-button visibility and camera moves; null before start and after
     * stop, so every use checks it first.
     */
    private DensityHost performanceListener;

    /**
     * Delay in milliseconds between periodic location requests, read once when the view is
     * constructed.
     */
    private int interval = SettingEntry.getDensitityPerformanceInterval();

    /**
     * True between start and stop; loadPerformance ignores results while false, and fitCamera only
     * logs.
     */
    private boolean running = false;

    /**
     * Chooses the tip wording: true names the region under the map centre, false only says whether
     * any region exists for the chosen date. stop resets it to true.
     */
    private boolean current = true;

    private AMap aMap;

    /**
     * One marker per entry that has a midLatLng; clearMarkers removes them from the map before
     * each redraw.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    private ArrayList<Polygon> polygons = new ArrayList<>();

    /**
     * Label for each drawn polygon, filled in drawPolygons and read by matchRegion to set
     * regionName.
     */
    private Map<Polygon, String> polygonRegions = new HashMap<>();

    /**
     * Every vertex of every entry in the latest result; fitBounds frames the camera around them.
     */
    private ArrayList<LatLng> pathPoints = new ArrayList<>();

    /**
     * A single receiver reused by every requestLocation call; it holds this view only weakly.
     */
    private LocationReceiver locationListener = new LocationReceiver(this);

    private TextView tipText;

    private View detailView;

    /**
     * mTime is the slot label shown in the tip, paraTime and mType are sent with the query, and
     * regionName is the label of the polygon under the map centre.
     */
    private String mTime = "";
    private String regionName = "";
    private int mType;
    private String paraTime = "";

    public PerformanceView(Context context) {
        super(context);
    }

    public PerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Repeating tick: each message requests a location without reframing and schedules the next
     * one, so the loop runs until something removes message 0.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12300,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            requestLocation(false);
            sendEmptyMessageDelayed(0, interval);
        }
    };

    /**
     * Undoes start: stops ticks, removes drawings, hides the view and drops map and host. The
     * camera listener is cleared before aMap is nulled because the check needs the map. Results
     * that arrive later are ignored because running is false.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12278, new Class[0], void.class).isSupported) {
            return;
        }
        running = false;
        current = true;
        mHandler.removeMessages(0);
        clearPolygons();
        clearMarkers();
        pathPoints.clear();
        setVisibility(View.GONE);
        if (aMap != null) {
            aMap.setOnCameraChangeListener(null);
        }
        aMap = null;
        performanceListener = null;
    }

    /**
     * map may be null; then no camera listener is set and the drawing steps are skipped.
     * restartRefresh(false) resets the slot to now, requests a location immediately and schedules
     * the tick.
     */
    public void start(AMap map, DensityHost listener) {
        if (PatchProxy.proxy(new Object[]{map, listener}, this, changeQuickRedirect, false, 12279,
                new Class[]{AMap.class, DensityHost.class}, void.class).isSupported) {
            return;
        }
        this.performanceListener = listener;
        this.aMap = map;
        running = true;

        if (this.aMap != null) {
            this.aMap.setOnCameraChangeListener(cameraListener);
        }

        restartRefresh(false);
    }

    /**
     * Removing first keeps exactly one pending tick even if onResume is called twice; the first
     * tick comes one full interval later.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12280, new Class[0], void.class).isSupported) {
            return;
        }
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, interval);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12281, new Class[0], void.class).isSupported) {
            return;
        }
        mHandler.removeMessages(0);
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending message and runnable on the handler,
     * not only what 0, before the full stop.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12282, new Class[0], void.class).isSupported) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    /**
     * Only changes the wording chosen by the next refreshTip; it does not trigger a refresh.
     */
    public void setCurr(boolean isCurr) {
        this.current = isCurr;
    }

    private AMap.OnCameraChangeListener cameraListener = new AMap.OnCameraChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (PatchProxy.proxy(new Object[]{cameraPosition}, this, changeQuickRedirect, false, 12301,
                    new Class[]{CameraPosition.class}, void.class).isSupported) {
                return;
            }
            refreshTip();
        }
    };

    /**
     * Builds the tip from the camera target. With current true and the centre inside a polygon, it
     * formats mTime and that polygon's label; otherwise it uses a not-matched string. Callers rely
     * on aMap being set: loadPerformance checks it, and the camera listener is cleared in stop
     * before aMap becomes null.
     */
    private void refreshTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12283, new Class[0], void.class).isSupported) {
            return;
        }
        LatLng centerPoint = null;
        if (aMap.getCameraPosition() != null) {
            centerPoint = aMap.getCameraPosition().target;
        }
        if (centerPoint != null) {
            String tipContent = "";
            if (current) {
                boolean matchedRegion = matchRegion(centerPoint);
                if (matchedRegion) {
                    tipContent = getResources().getString(R.string.density_tip_matched, mTime, regionName);
                } else {
                    tipContent = getResources().getString(R.string.density_tip_not_matched, mTime);
                }
            } else {
                boolean hasPolygons = hasPolygons();
                tipContent = hasPolygons ? getResources().getString(R.string.density_date_tip_matched, mTime) : getResources().getString(R.string.density_date_tip_not_matched, mTime);
            }
            tipText.setText(tipContent);
        }
    }

    /**
     * Scans polygons in drawing order and takes the first that contains the point. regionName is
     * reset to "" first, so a miss never leaves a stale name. With no polygons it returns false.
     */
    private boolean matchRegion(LatLng centerPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{centerPoint}, this, changeQuickRedirect, false, 12284,
                new Class[]{LatLng.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean matched = false;
        regionName = "";
        if (hasPolygons()) {
            for (Polygon polygon : polygons) {
                if (polygon.contains(centerPoint)) {
                    regionName = polygonRegions.get(polygon);
                    matched = true;

                    break;
                }
            }
        }
        return matched;
    }

    private boolean hasPolygons() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12285, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return null != polygons && !polygons.isEmpty();
    }

    /**
     * fitBounds applies only to this first request; periodic ticks always pass false.
     */
    private void restartRefresh(boolean fitBounds) {
        if (PatchProxy.proxy(new Object[]{new Byte(fitBounds ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12286,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // init resets the slot to the current half hour, replacing any slot picked in the time
        // picker.
        init();

        requestLocation(fitBounds);

        // Remove-then-send keeps a single pending tick.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, interval);
        setVisibility(View.VISIBLE);
    }

    /**
     * Reframes the camera on the current path points; when not running it only logs.
     */
    public void fitCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12287, new Class[0], void.class).isSupported) {
            return;
        }

        if (running) {
            fitBounds();
        } else {
            FileLogger.debug("DensitityPerformanceView", "driver performance didn't run");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.performance_view;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12288, new Class[0], void.class).isSupported) {
            return;
        }
        super.onViewReady();
        // refreshTip writes to tipText, so this lookup must run before any tip refresh.
        tipText = (TextView) findViewById(R.id.de_performance_tiptext);
        detailView = findViewById(R.id.de_performance_detail);
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12289, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDataChanged();

        // A click opens the time-picker fragment only when the context is a BaseActivity;
        // otherwise nothing happens.
        detailView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12302,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).addFragment(TimeSelectFragment.class, "densitity_time_sel")
                            .setTimeSelectListener(new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12303,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                return;
                            }
                            // Results of other types are ignored. A picked slot replaces all three
                            // query fields and fetches at once; it lasts until restartRefresh
                            // calls init again, and current is not changed here.
                            if (result instanceof DensitityTimeEntry) {
                                PerformanceView.this.mTime = ((DensitityTimeEntry) result).displayTime;
                                PerformanceView.this.paraTime = ((DensitityTimeEntry) result).paraTime;
                                PerformanceView.this.mType = ((DensitityTimeEntry) result).paraType;
                                requestLocation(false);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void updateView() {

    }

    /**
     * Default slot: type 1, query time now formatted as yyyy-MM-dd HH:mm:ss, and a label for the
     * half hour containing now. For example 14:10 gives "14:00-14:30" and 14:45 gives
     * "14:30-15:00".
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12290, new Class[0], void.class).isSupported) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);

        mType = 1;
        paraTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());

        StringBuilder sb = new StringBuilder();
        sb.append(formatTwoDigits(hour));
        sb.append(":");

        // Minutes 0–29 fall in the first half hour; 30–59 fall in the second, which ends on the
        // next hour.
        if (min <= 29) {
            sb.append("00-").append(formatTwoDigits(hour)).append(":30");
        } else {
            hour = hour + 1;
            sb.append("30-").append(formatTwoDigits(hour)).append(":00");
        }

        mTime = sb.toString();
    }

    private String formatTwoDigits(int val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val)}, this, changeQuickRedirect, false,
                12291, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Pads to at least two digits, so 9 becomes "09"; longer numbers are kept whole.
        return String.format("%02d", Integer.valueOf(val));
    }

    /**
     * The flag is stored on the shared receiver and then it is registered; the result comes back
     * through onLocation. A second call before the location arrives overwrites the flag.
     */
    private void requestLocation(boolean fitBounds) {
        if (PatchProxy.proxy(new Object[]{new Byte(fitBounds ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12292,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        locationListener.setFitBounds(fitBounds);
        LocationManager.getInstance().addListener(locationListener);
    }

    public static class LocationReceiver extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Weak, so a pending location callback does not keep the view alive; once it is collected,
         * the callback does nothing.
         */
        private WeakReference<PerformanceView> viewRef;

        private boolean fitBounds;

        public LocationReceiver(PerformanceView view) {
            this.viewRef = new WeakReference<>(view);
        }

        public void setFitBounds(boolean fitBounds) {
            this.fitBounds = fitBounds;
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void onLocation(DLocation loc) {
            if (PatchProxy.proxy(new Object[]{loc}, this, changeQuickRedirect, false, 12307,
                    new Class[]{DLocation.class}, void.class).isSupported) {
                return;
            }

            if (viewRef.get() != null) {
                viewRef.get().regeocode(loc, fitBounds);
            }
        }
    }

    private void regeocode(final DLocation loc, final boolean fitBounds) {
        if (PatchProxy.proxy(new Object[]{loc, new Byte(fitBounds ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 12293, new Class[]{DLocation.class, boolean.class}, void.class).isSupported) {
            return;
        }

        // Coordinates are copied into finals so the asynchronous geocode callback can rebuild the
        // LatLng from them.
        final double latitude = loc.getLatitude();
        final double longitude = loc.getLongitude();

        GeocodeHelper.getInstance().reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                if (PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 12304,
                        new Class[]{RegecodeInfo.class}, void.class).isSupported) {
                    return;
                }
                loadPerformance(new LatLng(latitude, longitude), fitBounds, regecodeInfo);
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 12305,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                super.onError(errorCode);
            }
        });
    }

    /**
     * Query arguments go longitude first, then latitude, city, district, type and time. On success
     * while running, the host shows refresh only for a non-empty list, the path points are
     * rebuilt, the camera is optionally reframed, polygons and markers are redrawn, and the tip is
     * refreshed. A null list leaves earlier drawings in place. A failure is only logged.
     */
    private void loadPerformance(LatLng coords, final boolean fitBounds, RegecodeInfo regecodeInfo) {
        if (PatchProxy.proxy(new Object[]{coords, new Byte(fitBounds ? (byte) 1 : (byte) 0), regecodeInfo}, this, changeQuickRedirect,
                false, 12294, new Class[]{LatLng.class, boolean.class, RegecodeInfo.class}, void.class).isSupported) {
            return;
        }

        final PerformanceFence fence = new PerformanceFence(getContext());
        fence.putQueryParams(coords.longitude, coords.latitude, regecodeInfo.getCityName(), regecodeInfo.getDistrictName(), mType, paraTime, regecodeInfo);
        fence.setShowLoading(false);
        fence.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect,
                        false, 12306, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                    return;
                }

                if (success) {
                    if (running) {

                        // Unchecked cast of the fence's result list; it may be null.
                        ArrayList<DensitityPerformanceEntry> entries = (ArrayList) fence.performanceEntries;
                        if (performanceListener != null) {
                            if (entries == null) {
                                performanceListener.setRefreshVisible(false);
                            } else if (entries.size() == 0) {
                                performanceListener.setRefreshVisible(false);
                            } else {
                                performanceListener.setRefreshVisible(true);
                            }
                        }
                        if (entries != null) {
                            // Rebuilt from scratch each time, so fitBounds frames only the latest
                            // regions.
                            pathPoints.clear();
                            for (DensitityPerformanceEntry entry : entries) {
                                if (entry.latLng != null) {
                                    pathPoints.addAll(entry.latLng);
                                }
                            }
                            // The camera moves before drawing; the camera-finish callback may also
                            // refresh the tip.
                            if (fitBounds) {
                                fitBounds();
                            }
                            drawPolygons(entries);

                            drawMarkers(entries);
                            if (aMap != null) {
                                refreshTip();
                            }
                        }
                        // Set on every successful result while running, even when the list is
                        // null.
                        setBackgroundResource(R.drawable.item_selected);
                    }
                } else {
                    FileLogger.debug("DensitityPerformanceView", "获取动态绩效失败");
                }
            }
        });
    }

    /**
     * Needs at least one point and a map. The bounds get 50 pixels of padding. Exceptions from
     * building or applying the bounds are caught and printed, and the host is still notified
     * afterwards.
     */
    private void fitBounds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12295, new Class[0], void.class).isSupported) {
            return;
        }

        if (pathPoints == null || pathPoints.size() < 1 || aMap == null) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : pathPoints) {
            builder.include(point);
        }

        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (performanceListener != null) {
            performanceListener.onModeCameraMoved();
        }
    }

    /**
     * Removes each polygon from the map as well as from the lists, and clears regionName so the
     * tip cannot name a removed region.
     */
    private void clearPolygons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12296, new Class[0], void.class).isSupported) {
            return;
        }

        if (polygons != null) {
            for (Polygon polygon : polygons) {
                polygon.remove();
            }
            polygons.clear();
        }
        if (polygonRegions != null) {
            polygonRegions.clear();
            regionName = "";
        }
    }

    /**
     * Clears first even when aMap is null, so the lists never refer to polygons left over from an
     * old map. Entries without latLng get no polygon. Fill and stroke colours both come from flag,
     * factor and bonus: one colour variant fills, the other strokes. zIndex 0 keeps polygons under
     * markers at 0.3.
     */
    private void drawPolygons(ArrayList<DensitityPerformanceEntry> performanceEntries) {
        if (PatchProxy.proxy(new Object[]{performanceEntries}, this, changeQuickRedirect, false, 12297, new Class[]{ArrayList.class},
                void.class).isSupported) {
            return;
        }

        clearPolygons();

        if (aMap == null) {
            return;
        }

        for (DensitityPerformanceEntry entry : performanceEntries) {
            if (entry.latLng != null) {
                int alphColorId = DensityHelper.getDensityColorResAlt(entry.flag, entry.factor, entry.bonus);
                int colorId = DensityHelper.getDensityColorRes(entry.flag, entry.factor, entry.bonus);
                Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(entry.latLng)
                        .fillColor(getResources().getColor(alphColorId)).strokeColor(getResources().getColor(colorId))
                        .strokeWidth(5));
                polygon.setZIndex(0f);
                polygons.add(polygon);
                polygonRegions.put(polygon, DensityHelper.formatDensityLabel(entry.flag, entry.factor, entry.bonus));
            }
        }
    }

    private void clearMarkers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12298, new Class[0], void.class).isSupported) {
            return;
        }

        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * Each marker icon is rendered from a TextView styled by level, with the same label used for
     * the polygons. Entries without midLatLng are skipped after their TextView is built. zIndex
     * 0.3 places markers above polygons.
     */
    private void drawMarkers(ArrayList<DensitityPerformanceEntry> performanceEntries) {
        if (PatchProxy.proxy(new Object[]{performanceEntries}, this, changeQuickRedirect, false, 12299, new Class[]{ArrayList.class},
                void.class).isSupported) {
            return;
        }

        clearMarkers();

        if (aMap == null) {
            return;
        }

        for (DensitityPerformanceEntry entry : performanceEntries) {
            TextView textView = new TextView(getContext());
            int bgId = DensityHelper.getDensityIconByLevel(entry.flag, entry.factor, entry.bonus);
            textView.setBackgroundResource(bgId);
            textView.setGravity(Gravity.CENTER);
            String text = DensityHelper.formatDensityLabel(entry.flag, entry.factor, entry.bonus);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_statistics));

            if (entry.midLatLng != null) {
                Marker marker = aMap.addMarker(new MarkerOptions().position(entry.midLatLng)
                        .icon(BitmapDescriptorFactory.fromView(textView)));
                marker.setZIndex(0.3f);
                markers.add(marker);
            }
        }
    }
}
