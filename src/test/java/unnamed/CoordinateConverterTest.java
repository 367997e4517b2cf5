package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

/**
 * Conversion between the phone's WGS-84, AMap's GCJ-02 and Baidu's BD-09, as the app uses it to
 * hand routes from one map to the other (Common.convertRoute) and to fill DLocation.
 */
public class CoordinateConverterTest {

    /** Metres between two points (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    @Test
    public void amapPointGoesToBaiduAndBack() {
        // Tiananmen on AMap (GCJ-02); Baidu shows it near 39.9151, 116.4040 (BD-09).
        com.baidu.mapapi.model.LatLng bd = CoordinateConverter.toBaidu(39.908692, 116.397477);
        assertTrue(metres(bd.latitude, bd.longitude, 39.915119, 116.403963) < 50);
        LatLng back = CoordinateConverter.toAmap(bd.latitude, bd.longitude);
        assertTrue(metres(back.latitude, back.longitude, 39.908692, 116.397477) < 1);
    }

    @Test
    public void gpsFixIsOffsetInChinaOnly() {
        // In Beijing the GCJ-02 offset of a GPS fix is a few hundred metres.
        LatLng beijing = CoordinateConverter.wgs84ToGcj02(39.9, 116.4);
        double offset = metres(39.9, 116.4, beijing.latitude, beijing.longitude);
        assertTrue(offset > 100 && offset < 1000);
        // The BD-09 point of the same fix is its GCJ-02 point converted once more.
        com.baidu.mapapi.model.LatLng bd = CoordinateConverter.wgs84ToBd09(39.9, 116.4);
        com.baidu.mapapi.model.LatLng viaGcj = CoordinateConverter.gcj02ToBd09(beijing.latitude, beijing.longitude);
        assertEquals(viaGcj.latitude, bd.latitude, 1e-12);
        assertEquals(viaGcj.longitude, bd.longitude, 1e-12);
        // Outside China (Tokyo) the fix is left as it is.
        LatLng tokyo = CoordinateConverter.wgs84ToGcj02(35.68, 139.76);
        assertEquals(35.68, tokyo.latitude, 0);
        assertEquals(139.76, tokyo.longitude, 0);
    }
}
