/*
 * Converts location fixes from the Android platform, the AMap SDK and the Baidu SDK into the app's
 * DLocation. Each converter fills a main latitude/longitude pair and a Baidu pair through
 * CoordinateConverter and sets a coordinate type. Further helpers check the GPS and mock-location
 * settings, test a point against a fixed latitude/longitude box, and take the last dash-separated
 * segment of a description. correctTimestamp moves a timestamp that is far from the device clock
 * onto today's date while keeping its time of day, using getTimeOfDay and getStartOfDay in local
 * time.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDLocation;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

public class LocationUtils {

    /**
     * Each PatchProxy.proxy call below receives this field; when its result reports isSupported,
     * the method returns that result and skips its body. isInChinaBounds has no such check.
     */
    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any RuntimeException from the service lookup or the provider query is swallowed and reported
     * as false.
     */
    public static boolean isGpsEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1886, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException ignore) {
        }
        return false;
    }

    /**
     * Reads the secure setting mock_location with default 0, so an absent setting counts as off;
     * any exception also gives false.
     */
    public static boolean isMockLocationEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1887, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isMockLocation;
        try {
            isMockLocation = Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0) != 0;
        } catch (Exception e) {
            return false;
        }

        return isMockLocation;
    }

    /**
     * Splits on '-' and returns the last piece: "A-B-C" gives "C", "ABC" gives "ABC", and "A-"
     * gives "A" because trailing empty strings are dropped. A string of only dashes splits to an
     * empty array and is returned unchanged; a null argument throws NullPointerException.
     */
    public static String extractLastSegment(String locationDesc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locationDesc}, null, changeQuickRedirect, true, 1889, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] split = locationDesc.split("-");
        return split.length == 0 ? locationDesc : split[split.length - 1];
    }

    /**
     * Returns null for null input and when any step throws. The main pair comes from wgs84ToGcj02
     * and the Baidu pair from wgs84ToBd09, both fed the raw platform latitude and longitude.
     */
    public static DLocation fromAndroidLocation(Location location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{location}, null, changeQuickRedirect, true, 1890, new Class[]{Location.class}, DLocation.class);
        if (result.isSupported) {
            return (DLocation) result.result;
        }
        if (location == null) {
            return null;
        }
        try {
            LatLng target = CoordinateConverter.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
            DLocation dLocation = new DLocation(location.getProvider());
            dLocation.setLatitude(target.latitude);
            dLocation.setLongitude(target.longitude);
            dLocation.setAccuracy(location.getAccuracy());
            dLocation.setBearing(location.getBearing());
            dLocation.setAltitude(location.getAltitude());
            dLocation.setSpeed(location.getSpeed());
            // 毫秒值
            dLocation.setTime(location.getTime());

            com.baidu.mapapi.model.LatLng latLng = CoordinateConverter.wgs84ToBd09(location.getLatitude(), location.getLongitude());
            // Unlike the other two converters, the coordinate type here follows the configured map
            // type instead of a fixed value.
            dLocation.setCoordType(MapTypeConfig.getInstance().getMapType());
            dLocation.setBdLatitude(latLng.latitude);
            dLocation.setBdLongitude(latLng.longitude);

            // Only this converter sets extras; fromAMapLocation and fromBDLocation leave them
            // unset.
            Bundle extras = new Bundle();
            extras.putBoolean("isphonegps", true);
            dLocation.setExtras(extras);
            return dLocation;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * There is no null check or try block here: a null argument throws NullPointerException and
     * converter failures propagate to the caller. The main pair is copied unchanged, only the
     * Baidu pair goes through gcj02ToBd09, and the coordinate type is fixed at 1.
     */
    public static DLocation fromAMapLocation(AMapLocation aMapLocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aMapLocation}, null, changeQuickRedirect, true, 1891, new Class[]{com.amap.api.location.AMapLocation.class}, DLocation.class);
        if (result.isSupported) {
            return (DLocation) result.result;
        }
        DLocation location = new DLocation(aMapLocation.getProvider());
        com.baidu.mapapi.model.LatLng latLng = CoordinateConverter.gcj02ToBd09(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        location.setCoordType(1);

        location.setBdLatitude(latLng.latitude);
        location.setBdLongitude(latLng.longitude);
        location.setSpeed(aMapLocation.getSpeed());
        location.setAltitude(aMapLocation.getAltitude());
        location.setBearing(aMapLocation.getBearing());
        location.setAccuracy(aMapLocation.getAccuracy());

        location.setLocationDetail(aMapLocation.getLocationDetail());
        location.setLocationType(aMapLocation.getLocationType());
        location.setLatitude(aMapLocation.getLatitude());
        location.setLongitude(aMapLocation.getLongitude());
        location.setAddress(aMapLocation.getAddress());
        location.setCity(aMapLocation.getCity());
        location.setCityCode(aMapLocation.getCityCode());
        location.setProvince(aMapLocation.getProvince());
        location.setDistrict(aMapLocation.getDistrict());
        location.setCountry(aMapLocation.getCountry());
        location.setErrorInfo(aMapLocation.getErrorInfo());
        location.setErrorCode(aMapLocation.getErrorCode());
        location.setStreet(aMapLocation.getStreet());
        location.setTime(aMapLocation.getTime());
        location.setSatellites(aMapLocation.getSatellites());
        location.setAdCode(aMapLocation.getAdCode());
        location.setAoiName(aMapLocation.getAoiName());
        location.setNumber(aMapLocation.getStreetNum());
        location.setPoiName(aMapLocation.getPoiName());
        return location;
    }

    /**
     * Returns null for null input or any exception. The Baidu pair keeps the SDK's raw values, the
     * main pair goes through bd09ToGcj02, and the coordinate type is fixed at 2.
     */
    public static DLocation fromBDLocation(BDLocation location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{location}, null, changeQuickRedirect, true, 1892, new Class[]{BDLocation.class}, DLocation.class);
        if (result.isSupported) {
            return (DLocation) result.result;
        }
        if (location == null) {
            return null;
        }
        try {
            LatLng coord = CoordinateConverter.bd09ToGcj02(location.getLatitude(), location.getLongitude());
            DLocation dLocation;
            // Only TypeGpsLocation fixes get the platform GPS provider name; every other Baidu
            // location type is labelled lbs.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                dLocation = new DLocation(LocationManager.GPS_PROVIDER);
            } else {
                //  自定义定位源标识-- lbs
                dLocation = new DLocation("lbs");
            }
            dLocation.setCoordType(2);
            dLocation.setBdLatitude(location.getLatitude());
            dLocation.setBdLongitude(location.getLongitude());
            dLocation.setSpeed(location.getSpeed());
            dLocation.setAltitude(location.getAltitude());
            // Baidu's direction and radius are stored as bearing and accuracy.
            dLocation.setBearing(location.getDirection());
            dLocation.setAccuracy(location.getRadius());

            dLocation.setLatitude(coord.latitude);
            dLocation.setLongitude(coord.longitude);
            dLocation.setAddress(location.getAddrStr());
            dLocation.setCity(location.getCity());
            dLocation.setCityCode(location.getCityCode());
            dLocation.setProvince(location.getProvince());
            dLocation.setDistrict(location.getDistrict());
            dLocation.setCountry(location.getCountry());
            // The loc type fills both error code and location type, and its description fills both
            // error info and location detail.
            dLocation.setErrorInfo(location.getLocTypeDescription());
            dLocation.setErrorCode(location.getLocType());
            dLocation.setStreet(location.getStreet());
            // The SDK gives the time as a string; any exception while parsing falls to the catch,
            // and the whole result is then null.
            dLocation.setTime(TimeUtils.parseDateTime(location.getTime()));
            dLocation.setSatellites(location.getSatelliteNumber());

            dLocation.setLocationDetail(location.getLocTypeDescription());
            dLocation.setLocationType(location.getLocType());
            return dLocation;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null input, or any exception from getMapLatitude or getMapLongitude, gives false.
     */
    public static boolean isInChina(DLocation dLocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dLocation}, null, changeQuickRedirect, true, 1894, new Class[]{DLocation.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (dLocation == null) {
                return false;
            }
            return isInChinaBounds(dLocation.getMapLatitude(), dLocation.getMapLongitude());
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isEntryInChina(LatnEntry latnEntry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{latnEntry}, null, changeQuickRedirect, true, 1896, new Class[]{LatnEntry.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (latnEntry == null) {
                return false;
            }
            // Uses bd_lat/bd_lon when the configured map is Baidu, otherwise lat/lon.
            if (MapTypeConfig.getInstance().isBdMap()) {
                return isInChinaBounds(latnEntry.bd_lat, latnEntry.bd_lon);
            }
            return isInChinaBounds(latnEntry.lat, latnEntry.lon);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Rectangle test with inclusive bounds: longitude 73.4 to 135.2, latitude 3.5 to 53.3. For
     * example (39.9, 116.4) passes, while (35.7, 139.7) fails on longitude.
     */
    public static boolean isInChinaBounds(double lat, double lon) {
        if (lon < 73.4
                || lon > 135.2
                || lat < 3.5
                || lat > 53.3) {
            return false;
        }
        return true;
    }

    /**
     * 校正时间戳-误差过大就校正
     *
     * @return 返回校正后的时间戳
     */
    public static long correctTimestamp(long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 1897, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // 误差超过约17天就校正
        if (Math.abs(timestamp - System.currentTimeMillis()) > 1471228928L) {
            return adjustTimestamp(timestamp);
        }
        return timestamp;
    }

    /**
     * 根据原始时间戳，将新时间戳调整到和当前时间临近的结果
     */
    private static long adjustTimestamp(long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 1898, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // The timestamp's time of day is placed on today's local date; when that lands almost a
        // day from now, the checks below shift it one day toward now.
        long serverTime = System.currentTimeMillis();
        long adjustResult = getTimeOfDay(timestamp) + getStartOfDay(serverTime);
        long diff = Math.abs(adjustResult - serverTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(adjustResult));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // 正好是23点 并且差距超过23小时
        if (hour == 23 && diff >= 23 * 3600 * 1000) {
            adjustResult = adjustResult - 3600 * 24 * 1000;
        }
        // 正好是0点 并且差距超过23小时
        if (hour == 0 && diff >= 23 * 3600 * 1000) {
            adjustResult = adjustResult + 3600 * 24 * 1000;
        }
        return adjustResult;
    }

    /**
     * Milliseconds since local midnight of the timestamp's day: 08:30:00.250 gives 30,600,250.
     */
    private static long getTimeOfDay(long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 1899, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return timestamp - cal.getTimeInMillis();
    }

    /**
     * Local midnight of the timestamp's day in epoch milliseconds, using the default time zone;
     * adding another timestamp's getTimeOfDay rebuilds that time of day on this date.
     */
    private static long getStartOfDay(long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 1900, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
