/*
 * Shows predicted order-density areas as colored polygons on a Baidu map and refreshes them on a
 * timer. start stores the map and host, marks the view as running and requests a location fix.
 * Each fix is reverse-geocoded, then a FutureOrderCount request is sent with the coordinates and
 * address, and its result replaces the drawn overlays and the caption text. A Handler repeats the
 * location request every SettingEntry.getDensitityOrderInterval() milliseconds until stop, onPause
 * or onDestroy removes the pending message. The started flag and the points and overlays lists are
 * shared between the timer path, the async callbacks and fitOrdersIfRunning.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityOrderEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.FileLogger;
import unnamed.FutureOrderCount;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;

/**
 * Description: 地图订单密度显示View
 */
public class OrderBaiduView extends RelativeLayout {

    /**
     * Passed to each PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView infoText;
    private BaiduMap baiduMap;
    private DensityHost callback;
    //是否在运行中
    private boolean started = false;
    /**
     * Polygons this view has added to the map, kept so they can be removed before a redraw or on
     * stop.
     */
    private ArrayList<Overlay> overlays = new ArrayList<>();
    /**
     * Flattened vertices of every order area in the latest non-null result; fitOrderBounds builds
     * the camera bounds from it, so it is empty before the first result and after stop.
     */
    private ArrayList<LatLng> points = new ArrayList<>();
    /**
     * One listener is reused for every request; it holds this view weakly and carries the
     * first-time flag set by requestLocation.
     */
    private BaiduLocationCallback locationListener = new BaiduLocationCallback(this);
    /**
     * Message 0 is the refresh tick: each handled tick requests a location without refitting the
     * camera and schedules the next tick.
     */
    private Handler mHandler = new Handler(){

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12225, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            requestLocation(false);
            // Re-posting from inside the handler is what makes the refresh periodic; with an
            // interval of 60000 the next request runs about a minute later, until message 0 is
            // removed.
            sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
        }
    };

    public OrderBaiduView(Context context) {
        super(context);
    }

    public OrderBaiduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderBaiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tears down the running state: clears the flag, cancels the next tick, removes polygons,
     * empties points, hides the view and drops the map and host, so start must be called again
     * before anything is drawn.
     */
    public void stop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12212, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Cleared first so a FutureOrderCount result that arrives later returns early in
        // onDataResult instead of drawing.
        started = false;
        mHandler.removeMessages(0);

        if (overlays != null) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            overlays.clear();
        }
        points.clear();
        setVisibility(GONE);

        baiduMap = null;
        callback = null;
    }

    /**
     * Attaches to the given map and host and starts the cycle; refreshData(false) means results
     * draw polygons but do not move the camera, which only fitOrdersIfRunning does.
     */
    public void start(BaiduMap baiduMap, DensityHost callback) {
        if(PatchProxy.proxy(new Object[]{baiduMap, callback}, this, changeQuickRedirect, false, 12213, new Class[]{BaiduMap.class, DensityHost.class}, Void.TYPE).isSupported){
            return;
        }
        this.baiduMap = baiduMap;
        this.callback = callback;
        started = true;
        refreshData(false);
    }

    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12214, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Removing before posting leaves a single pending tick; the first request after resuming
        // comes one full interval later.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
    }

    public void onPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12215, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Only cancels the pending tick; overlays and the started flag stay, so a request already
        // in flight can still draw.
        mHandler.removeMessages(0);
    }

    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12216, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Clears every pending message and posted callback on the handler, then runs the normal
        // stop teardown.
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    /**
     * Requests a location now, then restarts the timer so the next tick is a full interval away;
     * isFirstTime travels to the result handler and decides whether the camera is refitted.
     */
    private void refreshData(boolean isFirstTime) {
        if(PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12217, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        requestLocation(isFirstTime);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
        setVisibility(VISIBLE);
    }

    /**
     * 实施订单边界聚焦
     */
    public void fitOrdersIfRunning() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12218, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Refits only while running; after stop, points is empty and baiduMap is null.
        if (started) {
            fitOrderBounds();
        } else {
            FileLogger.debug("DensitityOrderView", "driver order didn't run");
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131493430;
    }

    @Override
    public void onViewReady() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12219, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onViewReady();
        // queryOrders writes the caption into infoText, so results are expected after this lookup
        // has run.
        infoText = (TextView) findViewById(R.id.order_text);
    }




    private void requestLocation(boolean isFirstTime) {
        if(PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12220, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The flag is stored on the shared listener before registering it, so a later call
        // overwrites it for any fix still pending.
        locationListener.setRefresh(isFirstTime);
        LocationManager.getInstance().addListener(locationListener);
    }

    /**
     * Reverse-geocodes the fix and, on success, hands the same coordinates plus the address info
     * to queryOrders; on geocode failure no order query is made for that fix.
     */
    private void onLocationResult(DLocation location, final boolean isFirstTime) {
        if(PatchProxy.proxy(new Object[]{location, new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12221, new Class[]{DLocation.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Copied into finals so the anonymous callback can build the LatLng after the async
        // geocode returns.
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        GeocodeHelper.getInstance().reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                if(PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 12226, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported){
                    return;
                }
                queryOrders(new LatLng(latitude, longitude), isFirstTime, regecodeInfo);
            }

            @Override
            public void onError(int code) {
                if(PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 12227, new Class[]{int.class}, Void.TYPE).isSupported){
                    return;
                }
                // Only the base handling runs; queryOrders is not reached, so the current overlays
                // and caption stay unchanged until a later tick.
                super.onError(code);
            }
        });
    }

    private void queryOrders(LatLng location, final boolean isFirstTime, RegecodeInfo regecodeInfo) {
        if(PatchProxy.proxy(new Object[]{location, new Byte(isFirstTime ? (byte) 1 : (byte) 0), regecodeInfo}, this, changeQuickRedirect, false, 12222, new Class[]{LatLng.class, Boolean.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // Longitude is passed before latitude; the loading indicator is turned off, so periodic
        // refreshes are silent.
        final FutureOrderCount futureOrderCount = new FutureOrderCount(getContext());
        futureOrderCount.putLocationParams(location.longitude, location.latitude, regecodeInfo);
        futureOrderCount.setShowLoading(false);
        futureOrderCount.execute(new BaseOperater.DataCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 12228, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported){
                    return;
                }
                if (success) {
                    // Drops results that arrive after stop, when the map and host have been
                    // released.
                    if(!started){
                        return;
                    }
                    // The entries are read from the request object's orderEntries field, not from
                    // the data argument.
                    ArrayList<DensitityOrderEntry> orderEntries = (ArrayList<DensitityOrderEntry>) futureOrderCount.orderEntries;
                    // The host's refresh control is shown only when at least one area came back; a
                    // null or empty list both hide it.
                    if(null!=callback){
                        if(null==orderEntries){
                            callback.setRefreshVisible(false);
                        }else if(orderEntries.size()==0){
                            callback.setRefreshVisible(false);
                        }else{
                            callback.setRefreshVisible(true);
                        }
                    }
                    // A null list leaves the previous points and polygons as they were; an empty
                    // list clears points and makes drawOverlays remove every polygon and draw
                    // none.
                    if (orderEntries != null) {
                        // Rebuilt from scratch each time: two entries with 4 and 5 vertices give 9
                        // points, and entries without latLngBd add nothing.
                        points.clear();
                        for (DensitityOrderEntry orderEntry : orderEntries) {
                            if (orderEntry.latLngBd != null) {
                                points.addAll(orderEntry.latLngBd);
                            }
                        }
                        // The camera is fitted before drawing, and only for requests started with
                        // isFirstTime true.
                        if (isFirstTime) {
                            fitOrderBounds();
                        }
                        drawOverlays(orderEntries);
                    }
                    // The caption is set even when the list is null, formatted with the request's
                    // time field.
                    infoText.setText(getContext().getString(2131689956, futureOrderCount.time));
                    setBackgroundResource(2131231003);

                } else {
                    FileLogger.debug("DensitityOrderView", "获取未来订单预测失败");
                }
            }
        });
    }

    /**
     * Moves the camera to the smallest bounds that contain every point, then tells the host the
     * camera moved; with no points it does neither.
     */
    private void fitOrderBounds() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12223, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (null == points || points.size() < 1) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder = builder.include(p);
        }
        // An exception from building or applying the update is printed and swallowed, including
        // when baiduMap is null, and the host is still notified.
        try {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (null != callback) {
            callback.onModeCameraMoved();
        }
    }

    /**
     * Removes all earlier polygons first so the map shows only the latest result; when the map is
     * null the old ones are still removed and nothing new is drawn.
     */
    private void drawOverlays(final ArrayList<DensitityOrderEntry> orderEntries) {
        if(PatchProxy.proxy(new Object[]{orderEntries}, this, changeQuickRedirect, false, 12224, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            return;
        }
        if (overlays != null) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            overlays.clear();
        }
        if (null == baiduMap) {
            return;
        }
        for (DensitityOrderEntry orderEntry : orderEntries) {
            if (orderEntry.latLngBd != null) {
                // Fill and stroke colors come from two DensityHelper lookups keyed by the same
                // entry color; the fill uses the Alt variant.
                int fillColor = getResources().getColor(DensityHelper.getDensityIconResForModeAlt(orderEntry.color));
                int strokeColor = getResources().getColor(DensityHelper.getDensityIconResForMode(orderEntry.color));
                Overlay overlay = baiduMap.addOverlay(new PolygonOptions()
                        .points(orderEntry.latLngBd)
                        .fillColor(fillColor)
                        .stroke(new Stroke(5, strokeColor)));
                // Z-index 1 is set on every polygon so all of them share one drawing layer.
                overlay.setZIndex(1);
                overlays.add(overlay);
            }
        }
    }

    /**
     * 定位监听
     */
    public static class BaiduLocationCallback extends LocationTimeoutTask {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Value of isFirstTime from the latest requestLocation call, passed to onLocationResult
         * with each fix.
         */
        private boolean refresh;

        /**
         * Weak so the registered listener does not keep the view alive; fixes arriving after the
         * view is collected are ignored.
         */
        private WeakReference<OrderBaiduView> viewRef;

        public BaiduLocationCallback(OrderBaiduView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        /**
         * A timeout triggers nothing here; the next timer tick issues a fresh request.
         */
        @Override
        public void onTimeout() {

        }

        @Override
        public void onLocation(DLocation location) {
            if(PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12229, new Class[]{DLocation.class}, Void.TYPE).isSupported){
                return;
            }
            if (viewRef.get() == null) {
                return;
            }
            // Runs the geocode and order query for this fix with the stored refresh flag.
            viewRef.get().onLocationResult(location, refresh);
        }

    }

}
