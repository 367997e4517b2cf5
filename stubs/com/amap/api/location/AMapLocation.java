/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves (it reads
 * the device and the vendor's network locator). Fixes come from Android's LocationManager (which
 * the start and the tests set), turned from WGS-84 into GCJ-02; the address comes from the
 * stand-in's places (standin.map.MapData). Only the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;

/** A GCJ-02 fix with its address fields and an error code (0 = a good fix). */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_SAME_REQ = 2;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;
    /** No fix could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String locationDetail = "";
    private int satellites;
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String street = "";
    private String streetNum = "";
    private String aoiName = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        if (location instanceof AMapLocation) {
            AMapLocation a = (AMapLocation) location;
            errorCode = a.errorCode;
            errorInfo = a.errorInfo;
            locationType = a.locationType;
            locationDetail = a.locationDetail;
            satellites = a.satellites;
            address = a.address;
            country = a.country;
            province = a.province;
            city = a.city;
            cityCode = a.cityCode;
            district = a.district;
            adCode = a.adCode;
            street = a.street;
            streetNum = a.streetNum;
            aoiName = a.aoiName;
            poiName = a.poiName;
        }
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public int getLocationType() { return locationType; }
    public void setLocationType(int locationType) { this.locationType = locationType; }
    public String getLocationDetail() { return locationDetail; }
    public void setLocationDetail(String locationDetail) { this.locationDetail = locationDetail; }
    public int getSatellites() { return satellites; }
    public void setSatellites(int satellites) { this.satellites = satellites; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetNum() { return streetNum; }
    public void setStreetNum(String streetNum) { this.streetNum = streetNum; }
    public String getAoiName() { return aoiName; }
    public void setAoiName(String aoiName) { this.aoiName = aoiName; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province + "#city=" + city
                + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode + "#address=" + address
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo + "#locationType=" + locationType;
    }
}
