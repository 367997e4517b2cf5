/*
 * Draws fence polygons and open-period labels on an AMap around the device's current location, and
 * repeats the lookup on a timer. start stores the map and host, sets started and calls
 * refreshWait, which asks for a location and schedules handler message 0 every SettingEntry
 * interval; each message repeats the request and reschedules itself. A fix travels from
 * WaitLocationListener to onLocation, through reverse geocoding, into loadFences, whose callback
 * updates the host's refresh button, collects all fence vertices for camera bounds and redraws the
 * shapes. stop cancels the timer, removes shapes, hides the view and drops the map and host, and
 * fence results arriving afterwards are dropped by the started check.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.Fence;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DensityHost;
import unnamed.FenceListOperator;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;

/**
 * Shows the wait-area fences around the current location on the map and refreshes them periodically.
 */
public class WaitAreaView extends MFrameLayout {
    /**
     * Read by each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by start and cleared by stop; fence results that arrive while false are discarded, and
     * focusCamera only moves the camera while true.
     */
    private boolean started = false;
    @ViewInject("tip")
    private TextView mWaitTips;
    /**
     * Polygons and labels currently on the map; both lists are emptied, after removing each
     * overlay, before every redraw and on stop, so shapes never stack up.
     */
    private ArrayList<Polygon> polygons = new ArrayList<Polygon>();
    private ArrayList<Text> labels = new ArrayList<Text>();
    /**
     * Every vertex of the latest fence list, rebuilt on each successful result and used to fit the
     * camera.
     */
    private ArrayList<LatLng> boundsPoints = new ArrayList<>();
    /**
     * Null after stop; drawFences still clears old overlays but skips drawing while it is null.
     */
    private AMap aMap;
    private DensityHost waitListener;
    /**
     * One listener is reused for every request, so each call to requestLocation overwrites its
     * recenter flag before registering it.
     */
    private WaitLocationListener locationListener = new WaitLocationListener(this);

    public WaitAreaView(Context context) {
        super(context);
    }

    public WaitAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Undoes start: cancels the timer, removes all overlays, empties the bounds, hides the view
     * and drops the map and host references.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        started = false;
        // Without this the pending tick would keep requesting locations after the view has
        // stopped.
        mHandler.removeMessages(0);
        if (polygons != null) {
            for (Polygon fence : polygons) {
                fence.remove();
            }
            polygons.clear();
        }
        if (labels != null) {
            for (Text text : labels) {
                text.remove();
            }
            labels.clear();
        }
        boundsPoints.clear();
        this.setVisibility(View.GONE);
        aMap = null;
        waitListener = null;
    }

    // Re-requests the wait area on every configured interval
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12377, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Periodic ticks pass false, so a timed refresh redraws fences without moving the
            // camera.
            requestLocation(false);
            // Rescheduling after each tick keeps the loop running until stop or refreshWait
            // removes message 0.
            sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
        }

    };

    /**
     * Stores the map and host before refreshing, since the fence callback and drawing read both
     * fields; the first refresh does not recenter.
     */
    public void start(AMap aMap, DensityHost waitListener) {
        if (PatchProxy.proxy(new Object[]{aMap, waitListener}, this, changeQuickRedirect, false, 12366, new Class[]{AMap.class, DensityHost.class}, Void.TYPE).isSupported) {
            return;
        }
        this.aMap = aMap;
        this.waitListener = waitListener;
        this.started = true;
        refreshWait(false);
    }

    /**
     * Requests a location now and restarts the timer; removing message 0 before sending keeps a
     * single pending tick, so repeated calls do not speed up the refresh rate.
     */
    private void refreshWait(boolean recenter) {
        if (PatchProxy.proxy(new Object[]{new Byte(recenter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12370, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        requestLocation(recenter);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDensitityOrderInterval());
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Fits the camera to the last loaded fences while running; after stop it only logs.
     */
    public void focusCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (started) {
            moveCameraToBounds();
        } else {
            FileLogger.d("WaitAreaView", "driver wait didn't run");
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131493433;
    }

    @Override
    public void updateView() {

    }

    /**
     * The flag is stored on the shared listener, so it applies to whichever fix that listener
     * delivers next.
     */
    private void requestLocation(boolean recenter) {
        if (PatchProxy.proxy(new Object[]{new Byte(recenter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12372, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        locationListener.setRecenter(recenter);
        LocationManager.getInstance().addListener(locationListener);
    }

    /**
     * Reverse geocodes the fix and hands the coordinates and geocode result to loadFences; onError
     * only delegates to the default callback, so that fix loads no fences.
     */
    private void onLocation(final DLocation location, final boolean recenter) {
        if (PatchProxy.proxy(new Object[]{location, new Byte(recenter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12373, new Class[]{DLocation.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        GeocodeHelper.getInstance().reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                if (PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 12378, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFences(new LatLng(latitude, longitude), recenter, regecodeInfo);
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 12379, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorCode);
            }
        });
    }

    /**
     * Fetches the fences for one position; note the operator takes longitude before latitude, the
     * reverse of LatLng's order.
     */
    private void loadFences(LatLng latLng, final boolean recenter, RegecodeInfo regecodeInfo) {
        if (PatchProxy.proxy(new Object[]{latLng, new Byte(recenter ? (byte) 1 : (byte) 0), regecodeInfo}, this, changeQuickRedirect, false, 12374, new Class[]{LatLng.class, Boolean.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final FenceListOperator fenceOperator = new FenceListOperator(getContext());
        fenceOperator.setLatLonParams(latLng.longitude, latLng.latitude, regecodeInfo);
        fenceOperator.setShowLoading(false);
        fenceOperator.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean result, Object object) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect, false, 12380, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result) {
                    // Guards against results arriving after stop, when the map and host have
                    // already been released.
                    if (started == false) {
                        return;
                    }
                    ArrayList<Fence> fences = fenceOperator.fences;
                    // The host's refresh control is shown only when at least one fence came back;
                    // a null list and an empty list both hide it.
                    if (waitListener != null) {
                        if (fences == null) {
                            waitListener.setRefreshVisible(false);
                        } else if (fences.size() == 0) {
                            waitListener.setRefreshVisible(false);
                        } else {
                            waitListener.setRefreshVisible(true);
                        }
                    }
                    if (fences != null) {
                        // Rebuilt from scratch; fences without a vertex list add nothing, so two
                        // fences with 4 and 5 vertices give 9 bounds points.
                        boundsPoints.clear();
                        for (Fence fence : fences) {
                            if (fence.latlonList != null) {
                                boundsPoints.addAll(fence.latlonList);
                            }
                        }
                        // The camera is moved before drawing, using the vertices just collected.
                        if (recenter) {
                            moveCameraToBounds();
                        }
                        drawFences(fences);
                    }
                    setBackgroundResource(2131231003);
                    // An empty description leaves the previous tip text in place.
                    if (!TextUtils.isEmpty(fenceOperator.showDesc)) {
                        mWaitTips.setText(fenceOperator.showDesc);
                    }
                } else {
                    FileLogger.d("WaitAreaView", "获取待命区域失败");
                }
            }
        });
    }

    /**
     * Fits the camera around every stored vertex with a padding of 50; with no vertices it returns
     * without moving the camera or notifying the host.
     */
    private void moveCameraToBounds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (boundsPoints == null || boundsPoints.size() < 1) {
            return;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng waypiont : boundsPoints) {// 设置全览范围
                builder = builder.include(waypiont);
            }
            try {
                // A failed camera move is only logged, and the host is still notified below.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (waitListener != null) {
                waitListener.onModeCameraMoved();
            }
        }
    }

    /**
     * Replaces all overlays with the given fences: old polygons and labels are removed first, then
     * each fence gets a polygon if it has vertices and a label if it has a center and open period.
     */
    private void drawFences(ArrayList<Fence> fences) {
        if (PatchProxy.proxy(new Object[]{fences}, this, changeQuickRedirect, false, 12376, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (polygons != null) {
            for (Polygon polygon : polygons) {
                polygon.remove();
            }
            polygons.clear();
        }
        if (labels != null && labels.size() > 0) {
            for (Text text : labels) {
                text.remove();
            }
            labels.clear();
        }
        if (aMap == null) {
            return;
        } else {
            for (Fence fence : fences) {
                if (fence.latlonList != null) {
                    int fillColor;
                    int strokeColor;
                    // Open and closed fences use different fill and stroke colour pairs.
                    if (fence.ifOpen) {
                        fillColor = getResources().getColor(2131099818);
                        strokeColor = getResources().getColor(2131099817);
                    } else {
                        fillColor = getResources().getColor(2131099789);
                        strokeColor = getResources().getColor(2131099788);
                    }
                    Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(fence.latlonList).fillColor(fillColor).strokeColor(strokeColor).strokeWidth(5f));
                    polygon.setZIndex(0f);
                    polygons.add(polygon);
                }
                // All three strings must be non-empty; a center that fails to parse is caught
                // here, so only that fence's label is skipped.
                if (!TextUtils.isEmpty(fence.centerLat) && !TextUtils.isEmpty(fence.centerLon) && !TextUtils.isEmpty(fence.openPeriod)) {
                    try {
                        LatLng center = new LatLng(Double.parseDouble(fence.centerLat), Double.parseDouble(fence.centerLon));
                        Text text = aMap.addText(new TextOptions().position(center).text(fence.openPeriod).fontColor(getResources().getColor(2131099729)).fontSize((int) getResources().getDimension(2131166479)).backgroundColor(getResources().getColor(2131100147)).typeface(Typeface.DEFAULT_BOLD));
                        labels.add(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Holds the view weakly so a pending location callback doesn't keep it alive
    public static class WaitLocationListener extends LocationTimeoutTask {
        /**
         * Holds its view weakly; fixes are forwarded to the view with the recenter flag last set
         * by requestLocation.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<WaitAreaView> viewRef;
        private boolean recenter;

        public WaitLocationListener(WaitAreaView waitAreaView) {
            super();
            viewRef = new WeakReference<WaitAreaView>(waitAreaView);
        }

        public void setRecenter(boolean recenter) {
            this.recenter = recenter;
        }

        @Override
        public void onLocation(DLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12381, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            // Returns without work when the view has already been collected.
            if (viewRef.get() == null) {
                return;
            }
            viewRef.get().onLocation(location, recenter);
        }

        @Override
        public void onTimeout() {

        }
    }

}
