/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

/** The car that is driven (plate, whether plate restrictions apply). */
public class AMapCarInfo {
    private String carNumber;
    private boolean restriction;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }

    public boolean isRestriction() {
        return restriction;
    }
}
