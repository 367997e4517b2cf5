/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import org.json.JSONObject;

/** The address at a point (from the nearest place of places.json). */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;
    private final StreetNumber streetNumber;

    RegeocodeAddress(JSONObject p, boolean exact) {
        province = p.optString("province");
        city = p.optString("city");
        cityCode = p.optString("cityCode");
        district = p.optString("district");
        adCode = p.optString("adCode");
        streetNumber = exact ? new StreetNumber(p.optString("street"), p.optString("number")) : new StreetNumber("", "");
        formatAddress = exact ? p.optString("address") : province + city + district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
