/*
 * Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation), which no registry
 * serves. The app only converts such fixes into its own; this is the plain value with the fields
 * it reads. Only the members the app calls.
 */
package com.baidu.location;

/** A BD-09 fix with its address fields; locType tells where it came from. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private double altitude;
    private float direction;
    private float radius;
    private float speed;
    private int locType;
    private String locTypeDescription = "";
    private int satelliteNumber;
    private String time = "";
    private String addrStr = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String street = "";

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String d) { this.locTypeDescription = d; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public void setSatelliteNumber(int n) { this.satelliteNumber = n; }
    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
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
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
}
