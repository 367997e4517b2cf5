/*
 * Stand-in for the app-facing part of the AMap trip-sharing SDK (com.amap.sctx), which shares the
 * driver's route with the passenger through the vendor server; no registry serves it. The route
 * manager plans the leg of the order state from the input (straight segments through the
 * way-points, haversine, fixed speed), draws it on the map it is given, follows the driver
 * positions and calls its callback. Nothing is sent. Only the members the app calls.
 */
package com.amap.sctx;

import com.amap.api.maps.model.BitmapDescriptor;

/** Icons, line textures, width and margins of the shared route's drawing. */
public class RouteOverlayOptions {
    private BitmapDescriptor carIcon;
    private BitmapDescriptor startPointIcon;
    private BitmapDescriptor endPointIcon;
    private BitmapDescriptor defaultRouteRes;
    private BitmapDescriptor unknownTrafficRes;
    private BitmapDescriptor smoothTrafficRes;
    private BitmapDescriptor slowTrafficRes;
    private BitmapDescriptor jamTrafficRes;
    private BitmapDescriptor veryJamTrafficRes;
    private float routeLineWidth = 20f;
    private final int[] margin = new int[4];
    private boolean userLocationVisible = true;
    private int intervalUploadDriverPosition = 5;
    private int verMixPassengerPositionDisplayRule;

    public RouteOverlayOptions carIcon(BitmapDescriptor icon) {
        carIcon = icon;
        return this;
    }

    public RouteOverlayOptions startPointIcon(BitmapDescriptor icon) {
        startPointIcon = icon;
        return this;
    }

    public RouteOverlayOptions endPointIcon(BitmapDescriptor icon) {
        endPointIcon = icon;
        return this;
    }

    public RouteOverlayOptions defaultRouteRes(BitmapDescriptor res) {
        defaultRouteRes = res;
        return this;
    }

    public RouteOverlayOptions unknownTrafficRes(BitmapDescriptor res) {
        unknownTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions smoothTrafficRes(BitmapDescriptor res) {
        smoothTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions slowTrafficRes(BitmapDescriptor res) {
        slowTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions jamTrafficRes(BitmapDescriptor res) {
        jamTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions veryJamTrafficRes(BitmapDescriptor res) {
        veryJamTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions routeLineWidth(float width) {
        routeLineWidth = width;
        return this;
    }

    public RouteOverlayOptions margin(int left, int top, int right, int bottom) {
        margin[0] = left;
        margin[1] = top;
        margin[2] = right;
        margin[3] = bottom;
        return this;
    }

    public BitmapDescriptor getCarIcon() {
        return carIcon;
    }

    public BitmapDescriptor getStartPointIcon() {
        return startPointIcon;
    }

    public BitmapDescriptor getEndPointIcon() {
        return endPointIcon;
    }

    public float getRouteLineWidth() {
        return routeLineWidth;
    }

    public boolean isUserLocationVisible() {
        return userLocationVisible;
    }

    /** Seconds between driver-position uploads. */
    public int getIntervalUploadDriverPosition() {
        return intervalUploadDriverPosition;
    }

    public int getVerMixPassengerPositionDisplayRule() {
        return verMixPassengerPositionDisplayRule;
    }
}
