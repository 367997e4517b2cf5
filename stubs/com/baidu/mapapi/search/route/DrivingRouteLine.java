/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** A drive route: straight steps, length in metres, time in seconds. */
public class DrivingRouteLine {
    private final List<DrivingStep> steps;
    private final int distance;
    private final int duration;

    DrivingRouteLine(List<DrivingStep> steps, int distance, int duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /** One straight step. */
    public static class DrivingStep {
        private final List<LatLng> wayPoints;
        private final int distance;

        DrivingStep(List<LatLng> wayPoints, int distance) {
            this.wayPoints = wayPoints;
            this.distance = distance;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int getDistance() {
            return distance;
        }
    }
}
