package com.ixratia.core.database.entry;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored GPS point (the rows of the GPS record table): the mileage point with its BD-09 pair
 * and the order it belongs to.
 */
public class LatnEntry extends LatLonPoint {

    /** 百度纬度 */
    public double bd_lat = 0.0;
    /** 百度经度 */
    public double bd_lon = 0.0;
    /** 所属订单 */
    public String orderId;

    /** The point's JSON (LatLonPoint's keys) with bd_lat, bd_lon and orderId added. */
    @Override
    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(super.toJsonString());
            json.put("bd_lat", bd_lat);
            json.put("bd_lon", bd_lon);
            json.put("orderId", orderId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toJsonString();
        }
    }
}
