package com.ixratia.core.common.location;

import android.location.Location;

import unnamed.MapTypeConfig;

/**
 * The app's location fix: an Android Location whose latitude/longitude are GCJ-02 (the AMap
 * system), with the same point in BD-09 (the Baidu system) beside it, plus the address fields a
 * map SDK's locator reports. The "map" coordinates are the pair of the map SDK in use
 * (MapTypeConfig): BD-09 for Baidu, GCJ-02 otherwise.
 */
public class DLocation extends Location {

    /** 1 = the fix came in GCJ-02 (AMap or a converted phone fix), 2 = it came in BD-09. */
    private int coordType;
    private double bdLatitude;
    private double bdLongitude;
    private int sourceId;
    private int locationType;
    private String locationDetail;
    private int errorCode;
    private String errorInfo;
    private int satellites;
    private String address;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String street;
    private String number;
    private String aoiName;
    private String poiName;

    public DLocation(String provider) {
        super(provider);
    }

    /** A copy of another fix, with every field of this class. */
    public DLocation(Location l) {
        super(l);
        if (l instanceof DLocation) {
            DLocation d = (DLocation) l;
            coordType = d.coordType;
            bdLatitude = d.bdLatitude;
            bdLongitude = d.bdLongitude;
            sourceId = d.sourceId;
            locationType = d.locationType;
            locationDetail = d.locationDetail;
            errorCode = d.errorCode;
            errorInfo = d.errorInfo;
            satellites = d.satellites;
            address = d.address;
            country = d.country;
            province = d.province;
            city = d.city;
            cityCode = d.cityCode;
            district = d.district;
            adCode = d.adCode;
            street = d.street;
            number = d.number;
            aoiName = d.aoiName;
            poiName = d.poiName;
        }
    }

    /** Latitude in the coordinate system of the map SDK in use. */
    public double getMapLatitude() {
        return MapTypeConfig.getInstance().isBdMap() ? bdLatitude : getLatitude();
    }

    /** Longitude in the coordinate system of the map SDK in use. */
    public double getMapLongitude() {
        return MapTypeConfig.getInstance().isBdMap() ? bdLongitude : getLongitude();
    }

    public double getLat() {
        return getMapLatitude();
    }

    public double getLng() {
        return getMapLongitude();
    }

    public double getLon() {
        return getMapLongitude();
    }

    /** The latitude sent to the server, in the system of the map type sent with it. */
    public double getUploadLatitude() {
        return getMapLatitude();
    }

    public double getUploadLongitude() {
        return getMapLongitude();
    }

    public int getCoordType() {
        return coordType;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public double getBdLatitude() {
        return bdLatitude;
    }

    public void setBdLatitude(double bdLatitude) {
        this.bdLatitude = bdLatitude;
    }

    public double getBdLongitude() {
        return bdLongitude;
    }

    public void setBdLongitude(double bdLongitude) {
        this.bdLongitude = bdLongitude;
    }

    public double getBdLat() {
        return bdLatitude;
    }

    public double getBdLon() {
        return bdLongitude;
    }

    public double getBaiduLatitude() {
        return bdLatitude;
    }

    public double getBaiduLongitude() {
        return bdLongitude;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
