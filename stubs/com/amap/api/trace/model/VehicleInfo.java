/*
 * Stand-in for the AMap trace SDK (com.amap.api.trace), which uploads driven tracks to the
 * vendor server; no registry serves it. The client records its settings and the order it tracks;
 * it uploads nothing. Only the members the app calls.
 */
package com.amap.api.trace.model;

/** The vehicle whose track is recorded. */
public class VehicleInfo {
    private String vehicleID;
    private String city;
    private int vehicleType;
    private int state;

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setState(int state) {
        this.state = state;
    }
}
