/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.map.MapData;

/** Drive routes computed from the input: straight steps through the way-points, haversine, fixed speed. */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** False when the start or the end is missing. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            return false;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(option.from.location);
        if (option.passBy != null) {
            for (PlanNode n : option.passBy) {
                points.add(n.location);
            }
        }
        points.add(option.to.location);
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            double d = MapData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
            steps.add(new DrivingRouteLine.DrivingStep(new ArrayList<>(Arrays.asList(a, b)), (int) Math.round(d)));
            total += d;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.routeLines = Collections.singletonList(new DrivingRouteLine(steps, (int) Math.round(total), (int) Math.round(total / (MapData.SPEED_KMH / 3.6))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
