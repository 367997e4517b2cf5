/*
 * Draws a driving route from an AMap DrivePath onto a map as one polyline, with a marker at each
 * step plus start and end markers. addToMap walks the steps in order. It collects every step point
 * into a single-colour polyline and gathers every step's TMC segments into one list. It then draws
 * either a multi-coloured traffic polyline built from those segments or, when there are none, the
 * single-colour line. Drawing goes through the base class's addMarker and addPolyline, so the
 * inherited removeFromMap can take everything off again. Segment colours come from each TMC's
 * status text and a stored SettingEntry flag.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车线路图层类。
 */
public class DriveRouteOverlay extends BaseRouteOverlay {

    /**
     * A separate context reference, used to resolve the traffic colour resources.
     */
    private Context mContext;
    private DrivePath drivePath;
    private List<Marker> routeMarkers = new ArrayList<>();  //节点标记

    private boolean nodeIconVisible = true;
    /**
     * When true and the steps carry TMC segments, addToMap draws the traffic-coloured line instead
     * of the plain one.
     */
    private boolean trafficPathVisible = true;
    /**
     * Returned by getLineWidth, so both polylines are 25 wide rather than the base 18. A value of
     * 0 makes addToMap return before drawing.
     */
    private float mWidth = 25f;  //线宽

    private PolylineOptions solidPolyline;
    private PolylineOptions trafficPolyline;
    private List<LatLng> pathPoints;
    /**
     * Holds the TMC segments of all steps, joined in step order and rebuilt on each addToMap.
     */
    private List<TMC> tmcs;

    /**
     * 通过此构造函数创建驾车线路图层。
     *
     * @param context
     * @param amap
     * @param drivePath  驾车线路
     * @param startPoint 起点
     * @param endPoint   终点
     */
    public DriveRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                             LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context);
        mContext = context;
        this.mAMap = amap;
        this.drivePath = drivePath;
        // The start and end LatLonPoint values are converted to map LatLng, so they must be
        // non-null here.
        this.startPoint = toLatLng(startPoint);
        this.endPoint = toLatLng(endPoint);
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plain polyline options are rebuilt first, so points from an earlier call are never
        // reused.
        createSolidPolyline();
        // Any exception from here on, such as a step with an empty point list, is printed and
        // swallowed. Drawing then stops partway, and whatever was already added stays on the map.
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0.0f) {
                return;
            }
            if (drivePath == null) {
                return;
            }
            pathPoints = new ArrayList<>();
            tmcs = new ArrayList<>();
            // The solid line starts at the requested start point, which is added before any step
            // point.
            List<DriveStep> drivePaths = drivePath.getSteps();
            //将当前车道线的起点作为起始点
            solidPolyline.add(startPoint);

            // Each step adds its TMCs, one node marker at its first point, and all its points to
            // the solid line. Example: steps of 3 and 4 points give 1 + 3 + 4 + 1 = 9 solid-line
            // points and 2 node markers.
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep step = drivePaths.get(i);
                List<LatLonPoint> stepPoints = step.getPolyline();
                List<TMC> stepTMCs = step.getTMCs();
                tmcs.addAll(stepTMCs);
                addStepMarker(step, toLatLng(stepPoints.get(0)));
                for (LatLonPoint segment : stepPoints) {
                    solidPolyline.add(toLatLng(segment));
                    pathPoints.add(toLatLng(segment));
                }
            }
            // The solid line ends at the requested end point.
            solidPolyline.add(endPoint);

            //设置起点终点Marker点
            if (startMarker != null) {
                // Existing start and end markers are removed first, so repeated calls leave only
                // one pair on the map.
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }

            addStartEndMarkers();

            // Only one polyline is drawn: the traffic one when it is enabled and segments exist,
            // otherwise the plain one.
            if (trafficPathVisible && tmcs.size() > 0) {
                createTrafficPolyline(tmcs);
                drawTrafficPath();
            } else {
                drawSolidPath();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void createSolidPolyline() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        solidPolyline = null;
        solidPolyline = new PolylineOptions();
        // getLineWidth resolves to this class's override, so the width is mWidth.
        solidPolyline.color(getLineColor()).width(getLineWidth());
    }

    private void drawSolidPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addPolyline(solidPolyline);
    }

    private void drawTrafficPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addPolyline(trafficPolyline);
    }

    private void createTrafficPolyline(List<TMC> trmcs) {
        if (PatchProxy.proxy(new Object[]{trmcs}, this, changeQuickRedirect, false, 13201, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list builds nothing and leaves trafficPolyline as it was. addToMap only
        // calls this method with a non-empty list.
        if (mAMap == null || trmcs == null || trmcs.size() <= 0) {
            return;
        }
        trafficPolyline = null;
        trafficPolyline = new PolylineOptions();
        trafficPolyline.width(getLineWidth());

        List<Integer> trafficColors = new ArrayList<>();
        trafficPolyline.add(startPoint);
        // The second point is the first point of the first TMC. The stretch from the start point
        // to it gets the base line colour added next.
        trafficPolyline.add(toLatLng(trmcs.get(0).getPolyline().get(0)));
        trafficColors.add(getLineColor());
        for (int i = 0; i < trmcs.size(); i++) {
            TMC trmc = trmcs.get(i);
            int stateColor = getTrafficColor(trmc.getStatus());

            List<LatLonPoint> points = trmc.getPolyline();
            // Index 0 of each TMC is skipped, and each later point is paired with its segment's
            // status colour. Example: TMCs of 3 and 2 points give the points start, t0[0], t0[1],
            // t0[2], t1[1], end (6 points) and the colours base, c0, c0, c1, base (5 colours, one
            // fewer than the points).
            for (int j = 1; j < points.size(); j++) {
                LatLng p = toLatLng(points.get(j));
                trafficPolyline.add(p);
                trafficColors.add(stateColor);
            }
        }

        trafficPolyline.add(endPoint);
        // The last stretch into the end point uses the base colour again.
        trafficColors.add(getLineColor());
        trafficPolyline.colorValues(trafficColors);
    }

    private int getTrafficColor(String eStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eStatus}, this, changeQuickRedirect, false, 13202, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Status-based colours apply only when the stored setting is on. Otherwise every segment
        // gets the default colour resource.
        if (SettingEntry.getIsUseSCTX()) {
            if (eStatus.contains("畅通")) {
                return mContext.getResources().getColor(2131099697);
            } else if (eStatus.contains("缓行")) {
                return mContext.getResources().getColor(2131099695);
            } else if (eStatus.contains("严重拥堵")) {
                return mContext.getResources().getColor(2131099698);
            } else if (eStatus.contains("拥堵")) {
                return mContext.getResources().getColor(2131099699);
            }
            return mContext.getResources().getColor(2131099696);
        } else {
            return mContext.getResources().getColor(2131099696);
        }
    }

    public LatLng toLatLng(LatLonPoint point) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 13203, new Class[]{LatLonPoint.class}, LatLng.class);
        if (result.isSupported) {
            return (LatLng) result.result;
        }
        // Builds a new LatLng from the point's latitude and longitude, so the point must be
        // non-null.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private void addStepMarker(DriveStep driveStep, LatLng position) {

        if (PatchProxy.proxy(new Object[]{driveStep, position}, this, changeQuickRedirect, false, 13204, new Class[]{DriveStep.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title joins the step action and road on two lines, and the snippet is the step
        // instruction. Anchor 0.5, 0.5 centres the icon on the step's first point.
        this.addMarker(new MarkerOptions().position(position)
                .title("方向:" + driveStep.getAction() + "\n道路:" + driveStep.getRoad())
                .snippet(driveStep.getInstruction()).visible(visible).anchor(0.5f, 0.5f).icon(
                        getPathIcon()));

    }

    @Override
    public void removeFromMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Base removal runs first and covers the start, end and step markers and all
            // polylines. routeMarkers is then emptied. Any error is printed and swallowed.
            super.removeFromMap();
            if (routeMarkers != null && routeMarkers.size() > 0) {
                for (int i = 0; i < routeMarkers.size(); i++) {
                    routeMarkers.get(i).remove();
                }
                routeMarkers.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public float getLineWidth() {
        return mWidth;
    }

    /**
     * Hides the base class's static field of the same name. Every hooked method declared in this
     * class passes this field to the proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
