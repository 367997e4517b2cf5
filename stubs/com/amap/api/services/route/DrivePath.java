/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.route;

import java.util.List;

/** A drive route: its steps, length in metres and time in seconds. */
public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public float getTolls() {
        return 0;
    }
}
