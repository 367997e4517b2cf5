/*
 * Part of the map-SDK stand-ins (AMap, Baidu): the data that only the vendors' servers know
 * (places with their addresses, the offline-map city list) is read from files that the run or the
 * test hands over, never written into code. Folder: setDirectory(File), else the system property
 * "mapstandin.data".
 *   places.json  [{"id","name","address","province","city","cityCode","adCode","district",
 *                  "street","number","lat","lon"}]   points in GCJ-02
 *   cities.json  [{"province","city","code","adCode","pinyin","jianpin","size","hot"}]
 * A missing file reads as an empty list. stubs/standin/map/data/ holds a small example set.
 */
package standin.map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Reads the stand-ins' data files. */
public final class MapData {
    /** The fixed driving speed of the stand-ins' routes, in km/h. */
    public static final double SPEED_KMH = 36.0;

    private static File directory;

    private MapData() {
    }

    public static void setDirectory(File dir) {
        directory = dir;
    }

    public static File getDirectory() {
        if (directory != null) {
            return directory;
        }
        String path = System.getProperty("mapstandin.data");
        return path == null ? null : new File(path);
    }

    /** The places, in file order. */
    public static List<JSONObject> places() {
        return read("places.json");
    }

    /** The offline-map cities, in file order. */
    public static List<JSONObject> cities() {
        return read("cities.json");
    }

    private static List<JSONObject> read(String name) {
        List<JSONObject> list = new ArrayList<>();
        File dir = getDirectory();
        if (dir == null) {
            return list;
        }
        File file = new File(dir, name);
        if (!file.isFile()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad map data file " + file, e);
        }
        return list;
    }

    /** Places whose name or address (alone or after the city name) holds the keyword (all when it is empty) in the city (any when empty). */
    public static List<JSONObject> findPlaces(String keyword, String city) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : places()) {
            boolean cityOk = city == null || city.isEmpty() || city.equals(p.optString("city")) || city.equals(p.optString("cityCode"));
            String c = p.optString("city");
            boolean wordOk = keyword == null || keyword.isEmpty() || p.optString("name").contains(keyword) || p.optString("address").contains(keyword)
                    || (c + p.optString("name")).contains(keyword) || (c + p.optString("address")).contains(keyword);
            if (cityOk && wordOk) {
                found.add(p);
            }
        }
        return found;
    }

    /** Places within radius metres of a GCJ-02 point, nearest first. */
    public static List<JSONObject> placesNear(double lat, double lon, double radius) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : places()) {
            if (distance(lat, lon, p.optDouble("lat"), p.optDouble("lon")) <= radius) {
                found.add(p);
            }
        }
        found.sort((a, b) -> Double.compare(distance(lat, lon, a.optDouble("lat"), a.optDouble("lon")),
                distance(lat, lon, b.optDouble("lat"), b.optDouble("lon"))));
        return found;
    }

    /** Haversine distance in metres on a sphere of the WGS-84 equatorial radius. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** GCJ-02 to BD-09 (the public offset formula). */
    public static double[] gcjToBd(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** BD-09 to GCJ-02 (the inverse of gcjToBd). */
    public static double[] bdToGcj(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /** WGS-84 to GCJ-02 (the public offset formula; points outside China are unchanged). */
    public static double[] wgsToGcj(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double dLat = offsetLat(lon - 105.0, lat - 35.0);
        double dLon = offsetLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double offsetLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double offsetLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /** The device's last fix (GPS, else network) from Android's LocationManager, or null. */
    public static android.location.Location lastDeviceFix(android.content.Context context) {
        if (context == null) {
            return null;
        }
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            android.location.Location l = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            return l != null ? l : lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The place with this id, or null. */
    public static JSONObject placeById(String id) {
        for (JSONObject p : places()) {
            if (p.optString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }
}
