/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.offlinemap;

/** A city whose offline map can be downloaded, with its download state and progress. */
public class OfflineMapCity {
    String city;
    String code;
    String adCode;
    String pinyin;
    String jianpin;
    String province;
    long size;
    int state = OfflineMapStatus.CHECKUPDATES;
    int completeCode;

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getAdcode() {
        return adCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    /** Download progress, 0 to 100. */
    public int getcompleteCode() {
        return completeCode;
    }
}
