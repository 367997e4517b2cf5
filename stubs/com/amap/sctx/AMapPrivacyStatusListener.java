/*
 * Stand-in for the app-facing part of the AMap trip-sharing SDK (com.amap.sctx), which shares the
 * driver's route with the passenger through the vendor server; no registry serves it. The route
 * manager plans the leg of the order state from the input (straight segments through the
 * way-points, haversine, fixed speed), draws it on the map it is given, follows the driver
 * positions and calls its callback. Nothing is sent. Only the members the app calls.
 */
package com.amap.sctx;

/** Told whether the privacy consent the SDK needs is given. */
public interface AMapPrivacyStatusListener {
    void privacyStatusCallback(boolean agreed);
}
