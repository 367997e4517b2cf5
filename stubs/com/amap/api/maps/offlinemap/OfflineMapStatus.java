/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.offlinemap;

/** States of a city's offline map. */
public class OfflineMapStatus {
    public static final int LOADING = 0;
    public static final int UNZIP = 1;
    public static final int WAITING = 2;
    public static final int PAUSE = 3;
    public static final int SUCCESS = 4;
    public static final int CHECKUPDATES = 6;
    public static final int ERROR = -1;
}
