/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves
 * (native engine, GPS). Routes are planned from the input (straight segments, haversine, fixed
 * speed) and guidance drives the car along them on the main looper, then ends. Only the members
 * the app calls.
 */
package com.baidu.navisdk.adapter;

/** A route point: longitude, latitude, name, description and coordinate system. */
public class BNRoutePlanNode {
    public enum CoordinateType { WGS84, GCJ02, BD09_MC, BD09LL }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    @Override
    public String toString() {
        return "BNRoutePlanNode{" + name + ", " + latitude + "," + longitude + ", " + coordinateType + "}";
    }
}
