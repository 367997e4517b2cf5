/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves (native
 * engine, GPS, vendor server). Routes are planned from the input: straight segments from start
 * through the way-points to the end, haversine length, time at a fixed speed; guidance drives the
 * listeners along that line on the main looper. Only the members the app calls.
 */
package com.amap.api.navi.model;

/** The outcome of a route calculation. */
public class AMapCalcRouteResult {
    private int errorCode;
    private int calcRouteType;
    private String errorDescription;
    private String errorDetail;
    private int[] routeid;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public void setCalcRouteType(int calcRouteType) {
        this.calcRouteType = calcRouteType;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public void setRouteid(int[] routeid) {
        this.routeid = routeid;
    }
}
