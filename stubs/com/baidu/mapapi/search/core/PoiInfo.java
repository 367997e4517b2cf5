/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

import standin.map.MapData;

/** A place found by a search, at its BD-09 position. */
public class PoiInfo implements Parcelable {
    public String uid;
    public String name;
    public String address;
    public String city;
    public String province;
    public String area;
    public LatLng location;

    /** The place of a places.json entry (GCJ-02 there, BD-09 here). */
    public static PoiInfo fromPlace(JSONObject p) {
        PoiInfo info = new PoiInfo();
        info.uid = p.optString("id");
        info.name = p.optString("name");
        info.address = p.optString("address");
        info.city = p.optString("city");
        info.province = p.optString("province");
        info.area = p.optString("district");
        double[] bd = MapData.gcjToBd(p.optDouble("lat"), p.optDouble("lon"));
        info.location = new LatLng(bd[0], bd[1]);
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(area);
        dest.writeDouble(location == null ? 0 : location.latitude);
        dest.writeDouble(location == null ? 0 : location.longitude);
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            PoiInfo info = new PoiInfo();
            info.uid = in.readString();
            info.name = in.readString();
            info.address = in.readString();
            info.city = in.readString();
            info.province = in.readString();
            info.area = in.readString();
            info.location = new LatLng(in.readDouble(), in.readDouble());
            return info;
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
