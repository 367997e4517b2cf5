/*
 * Shows predicted order-density areas as colored polygons on an AMap map and refreshes them on a
 * timer. start stores the map and host, marks the view as running and requests a location fix.
 * Each fix is reverse-geocoded, then a FutureOrderCount request is sent with the coordinates and
 * address, and its result replaces the drawn polygons and the caption. A Handler repeats the
 * location request every SettingEntry.getDensitityOrderInterval() milliseconds until stop, onPause
 * or onDestroy removes the pending message. The started flag and the points and polygons lists are
 * shared between the timer path, the async callbacks and fitOrdersIfRunning.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityOrderEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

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
public class OrderView extends MFrameLayout {

    /**
     * Passed to each PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView infoText;
    private AMap aMap;
    private DensityHost callback;

    private boolean started = false;

    /**
     * Polygons this view has added to the map, kept so they can be removed before a redraw or on
     * stop.
     */
    private ArrayList<Polygon> polygons = new ArrayList<>();
    /**
     * Flattened vertices of every order area in the latest non-null result; fitOrderBounds builds
     * the camera bounds from it, so it is empty before the first result and after stop.
     */
    private ArrayList<LatLng> points = new ArrayList<>();

    /**
     * One listener is reused for every request; it holds this view weakly and carries the
     * first-time flag set by requestLocation.
     */
    private AmapLocationCallback locationListener = new AmapLocationCallback(this);
    /**
     * Message 0 is the refresh tick: each handled tick requests a location without refitting the
     * camera and schedules the next tick.
     */
    private Handler mHandler = new Handler(){

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12243, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            requestLocation(false);
            // Re-posting from inside the handler keeps the loop going; with an interval of 30000 a
            // request runs about every thirty seconds until message 0 is removed.
            sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
        }
    };

    public OrderView(Context context) {
        super(context);
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tears down the running state: clears the flag, cancels the next tick, removes polygons,
     * empties points, hides the view and drops the map and host, so start must be called again
     * before anything is drawn.
     */
    public void stop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12230, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Cleared first so a FutureOrderCount result that arrives later returns early in
        // onDataResult instead of drawing.
        started = false;
        mHandler.removeMessages(0);

        if (polygons != null) {
            for (Polygon polygon : polygons) {
                polygon.remove();
            }
            polygons.clear();
        }
        points.clear();
        setVisibility(GONE);

        aMap = null;
        callback = null;
    }

    /**
     * Attaches to the given map and host and starts the cycle; refreshData(false) means results
     * draw polygons but do not move the camera, which only fitOrdersIfRunning does.
     */
    public void start(AMap aMap, DensityHost callback) {
        if(PatchProxy.proxy(new Object[]{aMap, callback}, this, changeQuickRedirect, false, 12231, new Class[]{AMap.class, DensityHost.class}, Void.TYPE).isSupported){
            return;
        }
        this.aMap = aMap;
        this.callback = callback;
        started = true;
        refreshData(false);
    }

    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12232, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Removing before posting leaves a single pending tick; the first request after resuming
        // comes one full interval later.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
    }

    public void onPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12233, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Only cancels the pending tick; polygons and the started flag stay, so a request already
        // in flight can still draw.
        mHandler.removeMessages(0);
    }

    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12234, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Clears every pending message and posted callback on the handler, then runs the normal
        // stop teardown.
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    /**
     * Requests a location now, then restarts the timer so the next tick is a full interval away;
     * isFirstTime decides whether the result refits the camera.
     */
    private void refreshData(boolean isFirstTime) {
        if(PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12235, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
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
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12236, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Refits only while running; after stop, points is empty and aMap is null.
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
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12237, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onViewReady();
        // queryOrders writes the caption into infoText, so results are expected after this lookup
        // has run.
        infoText = (TextView) findViewById(R.id.order_text);
    }

    @Override
    public void updateView() {

    }

    private void requestLocation(boolean isFirstTime) {
        if(PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12238, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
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
        if(PatchProxy.proxy(new Object[]{location, new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12239, new Class[]{DLocation.class, Boolean.TYPE}, Void.TYPE).isSupported){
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
                if(PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 12244, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported){
                    return;
                }
                queryOrders(new LatLng(latitude, longitude), isFirstTime, regecodeInfo);
            }

            @Override
            public void onError(int code) {
                if(PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 12245, new Class[]{int.class}, Void.TYPE).isSupported){
                    return;
                }
                // Only the base handling runs; queryOrders is not reached, so the current polygons
                // and caption stay until a later tick.
                super.onError(code);
            }
        });
    }

    private void queryOrders(LatLng location, final boolean isFirstTime, RegecodeInfo regecodeInfo) {
        if(PatchProxy.proxy(new Object[]{location, new Byte(isFirstTime ? (byte) 1 : (byte) 0), regecodeInfo}, this, changeQuickRedirect, false, 12240, new Class[]{LatLng.class, Boolean.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported){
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
                if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 12246, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported){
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
                        // Rebuilt from the latLng vertex lists: entries with 3 and 6 vertices give
                        // 9 points, and entries with a null list add nothing.
                        points.clear();
                        for (DensitityOrderEntry orderEntry : orderEntries) {
                            if (orderEntry.latLng != null) {
                                points.addAll(orderEntry.latLng);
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
     * Moves the camera to the smallest bounds that contain every point, with 50 pixels of padding,
     * then tells the host; with no points it does neither.
     */
    private void fitOrderBounds() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12241, new Class[0], Void.TYPE).isSupported){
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
        // when aMap is null, and the host is still notified.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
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
        if(PatchProxy.proxy(new Object[]{orderEntries}, this, changeQuickRedirect, false, 12242, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            return;
        }
        if (polygons != null) {
            for (Polygon polygon : polygons) {
                polygon.remove();
            }
            polygons.clear();
        }
        if (null == aMap) {
            return;
        }
        for (DensitityOrderEntry orderEntry : orderEntries) {
            if (orderEntry.latLng != null) {
                // Fill and stroke colors come from two DensityHelper lookups keyed by the same
                // entry color; the fill uses the Alt variant, and the outline is 5 pixels wide.
                int fillColor = getResources().getColor(DensityHelper.getDensityIconResForModeAlt(orderEntry.color));
                int strokeColor = getResources().getColor(DensityHelper.getDensityIconResForMode(orderEntry.color));
                Polygon polygon = aMap.addPolygon(new PolygonOptions()
                        .addAll(orderEntry.latLng)
                        .fillColor(fillColor)
                        .strokeColor(strokeColor)
                        .strokeWidth(5f));
                // Z-index 0 is set on every polygon so all of them share one drawing layer.
                polygon.setZIndex(0);
                polygons.add(polygon);
            }
        }
    }

    /**
     * 定位监听
     */
    public static class AmapLocationCallback extends LocationTimeoutTask {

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
        private WeakReference<OrderView> viewRef;

        public AmapLocationCallback(OrderView view) {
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
            if(PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12247, new Class[]{DLocation.class}, Void.TYPE).isSupported){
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
