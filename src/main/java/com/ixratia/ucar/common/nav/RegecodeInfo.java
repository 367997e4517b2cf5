package com.ixratia.ucar.common.nav;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import unnamed.MapTypeConfig;

/**
 * A reverse-geocoded address of a point (GeocodeHelper fills it from either map SDK). Requests
 * send it as "mapAPICommParam" (getJsonObject) with the point and the map type it was made with.
 */
public class RegecodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String province;
    private String cityName;
    private String districtName;
    private String formatted_address;
    private String street;
    private String number;
    /** The city code (AMap) or the city name (Baidu). */
    private String uniqueID;
    private double lat;
    private double lon;
    /** The map type when the address was made: 1 AMap, 2 Baidu. */
    private int mapFlag = MapTypeConfig.getInstance().getMapType();

    /** The address fields under their own names, with lat, lon and mapFlag. */
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("province", province);
            json.put("cityName", cityName);
            json.put("districtName", districtName);
            json.put("formatted_address", formatted_address);
            json.put("street", street);
            json.put("number", number);
            json.put("uniqueID", uniqueID);
            json.put("lat", lat);
            json.put("lon", lon);
            json.put("mapFlag", mapFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getMapFlag() {
        return mapFlag;
    }
}
