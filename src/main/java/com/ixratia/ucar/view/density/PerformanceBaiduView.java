/*
 * Shows driving-performance areas on a Baidu map as coloured polygons with label markers, plus a
 * text line about the chosen half-hour slot. start() stores the map and host, sets a default slot
 * and then subscribes to a location update. Each location flows through reverse geocoding into a
 * PerformanceFence query, whose entries replace the drawn overlays. A Handler repeats the location
 * request every interval milliseconds until it is paused or stopped. Tapping the content area
 * opens a time picker whose result changes the query time and type and triggers a new request.
 * stop() clears all overlays and drops the map and host references.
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
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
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
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;
import unnamed.PerformanceFence;

public class PerformanceBaiduView extends RelativeLayout {

    /**
     * Passed to every PatchProxy.proxy call below; each method runs its own body only when that
     * call's result is not supported, and otherwise returns the proxied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView densityText;
    private android.widget.RelativeLayout rlContent;
    private BaiduMap baiduMap;
    private DensityHost listener;

    /**
     * Read once at construction and used as the Handler delay in milliseconds, both for the first
     * refresh and for each repeat.
     */
    private int interval = SettingEntry.getDensitityPerformanceInterval();
    /**
     * Set by start and cleared by stop; query results and fitMapToData are ignored while false, so
     * late responses after stop draw nothing.
     */
    private boolean started = false;
    /**
     * Chooses which pair of strings refreshText uses; stop resets it to true.
     */
    private boolean current = true;

    /**
     * Marker overlays currently on the map, kept so they can be removed before the next draw.
     */
    private ArrayList<Overlay> markers = new ArrayList<Overlay>();
    private ArrayList<Polygon> polygons = new ArrayList<Polygon>();
    /**
     * Label for each drawn polygon, keyed by the polygon object, looked up when the map centre
     * falls inside it.
     */
    private Map<Overlay, String> polygonLabels = new HashMap<Overlay, String>();
    /**
     * Every vertex of every entry from the last successful query, used to fit the camera.
     */
    private ArrayList<LatLng> points = new ArrayList<LatLng>();

    /**
     * One listener instance is reused for every request, so its fitMap flag holds the value from
     * the latest requestLocation call.
     */
    private WeakLocationListener locationListener = new WeakLocationListener(this);

    /**
     * Query parameters: init sets type 1, the current timestamp and the current slot text; a
     * time-picker result overwrites all three.
     */
    private int mType;
    private String mTime = "";
    /**
     * Label of the polygon containing the map centre, written by findAreaAt and reset by
     * clearPolygons.
     */
    private String areaName = "";
    private String queryTime = "";

    public PerformanceBaiduView(Context context) {
        super(context);
    }

    public PerformanceBaiduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformanceBaiduView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Undoes start: cancels the repeat timer, removes overlays from the map before dropping the
     * map reference, empties the points, hides the view and resets the flags.
     */
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12248, new Class[0], Void.TYPE).isSupported) {
            started = false;
            current = true;

            mHandler.removeMessages(0);
            clearPolygons();
            clearMarkers();
            points.clear();
            setVisibility(GONE);

            // Nulling the map makes refreshText, fitMapToPoints and the draw methods skip their
            // map work until start is called again.
            baiduMap = null;
            listener = null;
        }
    }

    /**
     * The host and map must be set before startLoading, because later query callbacks read both.
     */
    public void start(BaiduMap map, DensityHost listener) {
        if (!PatchProxy.proxy(new Object[]{map, listener}, this, changeQuickRedirect, false, 12249, new Class[]{BaiduMap.class, DensityHost.class}, Void.TYPE).isSupported) {
            this.listener = listener;
            baiduMap = map;
            started = true;

            startLoading(false);
        }
    }

    /**
     * Restarts the repeat cycle with a full delay; removing first keeps at most one pending
     * message.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12250, new Class[0], Void.TYPE).isSupported) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, interval);
        }
    }

    /**
     * Only stops the timer; overlays and state stay in place for onResume.
     */
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12251, new Class[0], Void.TYPE).isSupported) {
            mHandler.removeMessages(0);
        }
    }

    /**
     * Clears every pending message and callback on the Handler before the regular stop cleanup.
     */
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12252, new Class[0], Void.TYPE).isSupported) {
            mHandler.removeCallbacksAndMessages(null);
            stop();
        }
    }

    /**
     * Switches the text mode and rewrites the text immediately from the existing polygons.
     */
    public void setCurr(boolean curr) {
        if (!PatchProxy.proxy(new Object[]{new Byte(curr ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12253, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.current = curr;
            refreshText();
        }
    }

    /**
     * Builds the text from the map's current centre. In the true mode it says whether the centre
     * lies in a drawn area (naming it); otherwise it only distinguishes between having polygons
     * and having none. Nothing happens when the map is unset or has no centre.
     */
    private void refreshText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12254, new Class[0], Void.TYPE).isSupported && baiduMap != null) {
            LatLng center = baiduMap.getMapStatus().target;
            if (center != null) {
                String text;
                if (current) {
                    // findAreaAt also sets areaName, which the next line then uses.
                    if (findAreaAt(center)) {
                        text = getResources().getString(2131689960, mTime, areaName);
                    } else {
                        text = getResources().getString(2131689961, mTime);
                    }
                } else {
                    if (hasPolygons()) {
                        text = getResources().getString(2131689958, mTime);
                    } else {
                        text = getResources().getString(2131689959, mTime);
                    }
                }

                densityText.setText(text);
            }
        }
    }

    /**
     * Clears areaName, then checks polygons in drawing order; the first one containing the point
     * supplies its label and ends the scan, so with overlapping areas the earlier entry wins. With
     * no polygons it returns false.
     */
    private boolean findAreaAt(LatLng center) {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{center}, this, changeQuickRedirect, false, 12255, new Class[]{LatLng.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            result = (Boolean) proxyResult.result;
        } else {
            areaName = "";
            if (hasPolygons()) {
                for (Polygon polygon : polygons) {
                    if (SpatialRelationUtil.isPolygonContainsPoint(polygon.getPoints(), center)) {
                        areaName = polygonLabels.get(polygon);
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    private boolean hasPolygons() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12256, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            result = (Boolean) proxyResult.result;
        } else {
            result = polygons != null && !polygons.isEmpty();
        }
        return result;
    }

    /**
     * init runs first because requestLocation eventually builds a query from mType and queryTime.
     * The view is made visible before any data arrives.
     */
    private void startLoading(boolean fitMap) {
        if (!PatchProxy.proxy(new Object[]{new Byte(fitMap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            init();
            //开始定位
            requestLocation(fitMap);

            // Removing before posting keeps a single pending refresh even if start is called
            // repeatedly.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, interval);

            setVisibility(VISIBLE);
        }
    }

    /**
     * Public entry to recentre the camera on the last loaded points; when not started it only
     * logs.
     */
    public void fitMapToData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12258, new Class[0], Void.TYPE).isSupported) {
            if (!started) {
                FileLogger.d("DensitityPerformanceView", "driver performance didn't run");
            } else {
                fitMapToPoints();
            }
        }
    }

    /**
     * Layout resource id supplied to the base class through this override.
     */
    @Override
    public int getLayoutResId() {
        return 2131493431;
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12259, new Class[0], Void.TYPE).isSupported) {
            super.initViews();

            densityText = (TextView) findViewById(R.id.density_performance_text);

            rlContent = (android.widget.RelativeLayout) findViewById(R.id.ll_content);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12260, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();

            // A tap opens the time picker through the hosting BaseActivity; in any other context
            // the tap does nothing.
            rlContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12272, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (getContext() instanceof BaseActivity) {
                            ((BaseActivity) getContext()).addFragment(TimeSelectFragment.class, "densitity_time_sel").setTimeSelectListener(new ConfirmCallback() {
                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onResult(final Object result) {
                                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12273, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        // Results of any other type are ignored. A valid entry
                                        // replaces the display text, the query time and the type
                                        // together, so the next query and the text stay
                                        // consistent.
                                        if (result instanceof DensitityTimeEntry) {
                                            mTime = ((DensitityTimeEntry) result).displayTime;
                                            queryTime = ((DensitityTimeEntry) result).paraTime;
                                            mType = ((DensitityTimeEntry) result).paraType;

                                            // Fetches a fresh location so the new time takes
                                            // effect at once instead of waiting for the timer.
                                            requestLocation(false);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }


    /**
     * Resets the query to type 1 at the present moment. The slot is the half-hour holding the
     * current minute: 14:10 gives hour 14 and minute 10 ≤ 29, so the text is "14:00-14:30".
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12261, new Class[0], Void.TYPE).isSupported) {
            Calendar curr = Calendar.getInstance();
            int hour = curr.get(Calendar.HOUR_OF_DAY);
            int minute = curr.get(Calendar.MINUTE);
            mType = 1;
            queryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curr.getTime());

            // Half-hour slot containing the current time, e.g. "09:30-10:00"
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append(formatTwoDigits(hour)).append(":");
            // Minutes 0 to 29 map to the first half of the hour; 30 to 59 map to the half ending
            // at the next hour.
            if (minute <= 29) {
                timeBuilder.append("00-").append(formatTwoDigits(hour)).append(":30");
            } else {
                timeBuilder.append("30-").append(formatTwoDigits(hour + 1)).append(":00");
            }
            mTime = timeBuilder.toString();
        }
    }

    /**
     * Zero-pads to at least two digits, e.g. 7 becomes "07" and 12 stays "12".
     */
    private String formatTwoDigits(int num) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 12262, new Class[]{Integer.TYPE}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.format("%02d", num);
    }


    /**
     * Stores the fit flag on the shared listener and subscribes it with the LocationManager; the
     * result arrives later through onLocation.
     */
    private void requestLocation(boolean fitMap) {
        if (!PatchProxy.proxy(new Object[]{new Byte(fitMap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12263, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            locationListener.setFitMap(fitMap);
            LocationManager.getInstance().addListener(locationListener);
        }
    }

    /**
     * Reverse-geocodes the location so the query can carry city and district names. On success the
     * same coordinates, now as a LatLng, continue to queryPerformance.
     */
    private void queryRegeocode(final DLocation location, final boolean fitMap) {
        if (!PatchProxy.proxy(new Object[]{location, new Byte(fitMap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12264, new Class[]{DLocation.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Coordinates are copied into finals because the callback runs later and needs them.
            final double lat = location.getLatitude();
            final double lng = location.getLongitude();

            GeocodeHelper geocodeHelper = GeocodeHelper.getInstance();
            GeocodeHelper.ReverseGeocodeCallback callback = new GeocodeHelper.ReverseGeocodeCallback() {
                @Override
                public void onSuccess(RegecodeInfo data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12274, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                        queryPerformance(new LatLng(lat, lng), fitMap, data);
                    }
                }

                @Override
                public void onError(int errCode) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, 12275, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // An error goes only to the callback's default handling, so no query is
                        // sent and the current overlays remain.
                        super.onError(errCode);
                    }
                }

            };
            geocodeHelper.reverseGeocode(getContext(), lat, lng, callback);
        }
    }

    /**
     * Sends longitude, latitude, city, district, type, time and geocode data as one
     * PerformanceFence request without a loading indicator. The results are read from
     * performanceEntries on that same fence object.
     */
    private void queryPerformance(final LatLng latLng, final boolean fitMap, RegecodeInfo data) {
        if (!PatchProxy.proxy(new Object[]{latLng, new Byte(fitMap ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 12265, new Class[]{LatLng.class, Boolean.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            final PerformanceFence performanceFence = new PerformanceFence(getContext());
            performanceFence.putQueryParams(latLng.longitude, latLng.latitude, data.getCityName(), data.getDistrictName(), mType, queryTime, data);
            performanceFence.setShowLoading(false);

            performanceFence.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 12276, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            // A response that arrives after stop is dropped here, before any
                            // drawing.
                            if (started) {
                                ArrayList<DensitityPerformanceEntry> densitityPerformanceEntries = (ArrayList<DensitityPerformanceEntry>) performanceFence.performanceEntries;
                                // The host's refresh control is shown only for a non-empty list;
                                // null and empty both hide it.
                                if (listener != null) {
                                    if (densitityPerformanceEntries == null) {
                                        listener.setRefreshVisible(false);
                                    } else if (densitityPerformanceEntries.size() == 0) {
                                        listener.setRefreshVisible(false);
                                    } else {
                                        listener.setRefreshVisible(true);
                                    }
                                }

                                if (densitityPerformanceEntries != null) {
                                    // Points are rebuilt from scratch, so entries without vertices
                                    // add nothing and old vertices never linger.
                                    points.clear();
                                    for (DensitityPerformanceEntry densitityPerformanceEntry : densitityPerformanceEntries) {
                                        if (densitityPerformanceEntry.latLngBD != null) {
                                            points.addAll(densitityPerformanceEntry.latLngBD);
                                        }
                                    }

                                    // Fitting happens before drawing and uses the new points, so
                                    // the camera moves to the fresh data.
                                    if (fitMap) {
                                        fitMapToPoints();
                                    }

                                    // Polygons must exist before refreshText, because the text
                                    // depends on which polygon contains the map centre.
                                    drawPolygons(densitityPerformanceEntries);
                                    drawMarkers(densitityPerformanceEntries);

                                    refreshText();
                                }

                                // Applied after any successful response while started, even when
                                // the entry list is null.
                                setBackgroundResource(2131231003);
                            }
                        } else {
                            FileLogger.d("DensitityPerformanceView", "获取动态绩效失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs at least one point and a map. The camera is set to the bounds of all points; a failure
     * building or applying the bounds is caught and printed.
     */
    private void fitMapToPoints() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12266, new Class[0], Void.TYPE).isSupported) {
            if (points != null && points.size() >= 1 && baiduMap != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng p : points) {
                    builder = builder.include(p);
                }
                try {
                    LatLngBounds bounds = builder.build();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The host is told the camera moved even when the bounds step threw.
                if (listener != null) {
                    listener.onModeCameraMoved();
                }
            }
        }
    }

    /**
     * Removes each polygon from the map before clearing the list, so no overlay is left orphaned;
     * labels and the current area name go with them.
     */
    private void clearPolygons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12267, new Class[0], Void.TYPE).isSupported) {
            if (polygons != null) {
                for (Overlay overlay : polygons) {
                    overlay.remove();
                }
                polygons.clear();
            }

            if (polygonLabels != null) {
                polygonLabels.clear();
                areaName = "";
            }
        }
    }

    /**
     * Replaces every polygon with one per entry that has vertices. Fill and stroke colours come
     * from two DensityHelper lookups on flag, factor and bonus, and the stroke is 5 wide.
     */
    private void drawPolygons(ArrayList<DensitityPerformanceEntry> entries) {
        if (!PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 12268, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            // Clearing first means repeated refreshes never stack old areas on the map.
            clearPolygons();

            if (baiduMap != null) {
                for (DensitityPerformanceEntry densitityPerformanceEntry : entries) {
                    if (densitityPerformanceEntry.latLngBD != null) {
                        int icoRes = DensityHelper.getDensityColorResAlt(densitityPerformanceEntry.flag, densitityPerformanceEntry.factor, densitityPerformanceEntry.bonus);
                        int lineRes = DensityHelper.getDensityColorRes(densitityPerformanceEntry.flag, densitityPerformanceEntry.factor, densitityPerformanceEntry.bonus);
                        Polygon polygon = (Polygon) baiduMap.addOverlay(
                                new PolygonOptions()
                                        .points(densitityPerformanceEntry.latLngBD)
                                        .fillColor(getResources().getColor(icoRes))
                                        .stroke(new Stroke(5, getResources().getColor(lineRes)))
                        );

                        // Z-index 1 keeps polygons below the markers drawn at index 3.
                        polygon.setZIndex(1);
                        polygons.add(polygon);
                        // The label uses the same formatter as the marker text, so the text line
                        // and the marker name the same area the same way.
                        polygonLabels.put(polygon, DensityHelper.formatDensityLabel(densitityPerformanceEntry.flag, densitityPerformanceEntry.factor, densitityPerformanceEntry.bonus));
                    }
                }
            }
        }
    }

    /**
     * Removes each marker overlay from the map, then empties the tracking list.
     */
    private void clearMarkers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12269, new Class[0], Void.TYPE).isSupported) {
            if (markers != null) {
                for (Overlay overlay : markers) {
                    overlay.remove();
                }
                markers.clear();
            }
        }
    }

    /**
     * Draws one label marker per entry at its midpoint, replacing earlier markers. Each label is a
     * TextView whose background comes from the entry's level and whose text size is in pixels,
     * rendered into the marker icon.
     */
    private void drawMarkers(ArrayList<DensitityPerformanceEntry> entries) {
        if (!PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 12270, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            clearMarkers();

            if (baiduMap != null) {
                for (DensitityPerformanceEntry densitityPerformanceEntry : entries) {
                    TextView T = new TextView(getContext());
                    T.setBackgroundResource(DensityHelper.getDensityIconByLevel(densitityPerformanceEntry.flag, densitityPerformanceEntry.factor, densitityPerformanceEntry.bonus));
                    T.setGravity(Gravity.CENTER);
                    T.setText(DensityHelper.formatDensityLabel(densitityPerformanceEntry.flag, densitityPerformanceEntry.factor, densitityPerformanceEntry.bonus));
                    T.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166435));

                    // An entry with no midpoint gets no marker; its TextView is built and then
                    // discarded.
                    if (densitityPerformanceEntry.midLatLngBD != null) {
                        Overlay marker = baiduMap.addOverlay(
                                new MarkerOptions().position(densitityPerformanceEntry.midLatLngBD)
                                        .icon(BitmapDescriptorFactory.fromView(T))
                        );

                        // Drawn above the polygons so labels stay readable over the filled areas.
                        marker.setZIndex(3);
                        markers.add(marker);
                    }
                }
            }
        }
    }

    /**
     * Holds the view weakly, so a registered location listener does not keep the view alive; once
     * the view is collected, locations are ignored.
     */
    public static class WeakLocationListener extends LocationTimeoutTask {

        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<PerformanceBaiduView> viewRef;
        /**
         * Carried from requestLocation to queryRegeocode, deciding whether the camera is fitted
         * when that location's data arrives.
         */
        private boolean fitMap;

        public WeakLocationListener(PerformanceBaiduView view) {
            this.viewRef = new WeakReference<>(view);
        }

        public void setFitMap(boolean fitMap) {
            this.fitMap = fitMap;
        }

        /**
         * Each location is forwarded with the current fitMap flag; get() is called twice, so the
         * view is looked up again for the call.
         */
        @Override
        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12277, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                if (viewRef.get() != null) {
                    viewRef.get().queryRegeocode(location, fitMap);
                }
            }
        }

        /**
         * A timeout triggers nothing, so that cycle produces no query and waits for the next timer
         * tick.
         */
        @Override
        public void onTimeout() {
        }

    }

    /**
     * Message 0 drives the refresh loop: each message requests a new location and schedules the
     * next, so the loop runs until the message is removed by onPause, stop or onDestroy.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12271, new Class[]{Message.class}, Void.TYPE).isSupported) {
                requestLocation(false);
                // Re-posting here keeps the cycle going without a separate scheduler; the location
                // request does not fit the camera.
                sendEmptyMessageDelayed(0, interval);
            }
        }

    };

}
