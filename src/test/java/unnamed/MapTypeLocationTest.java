package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.http.StandInHostApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The map type the driver config chose (Baidu or AMap) decides in which coordinate system the
 * app's location fixes are read, and a phone GPS fix reaches the locator as GCJ-02 and BD-09.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class MapTypeLocationTest {

    private static Location gpsFix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void phoneFixIsReadInTheChosenMapsSystem() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager androidLocations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(androidLocations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        GpsLocationProvider locator = new GpsLocationProvider(1000);
        locator.start();
        shadowOf(androidLocations).simulateLocation(gpsFix(39.9, 116.4));
        ShadowLooper.idleMainLooper();

        DLocation location = locator.getLocation();
        assertNotNull(location);
        LatLng gcj = CoordinateConverter.wgs84ToGcj02(39.9, 116.4);
        com.baidu.mapapi.model.LatLng bd = CoordinateConverter.wgs84ToBd09(39.9, 116.4);
        assertEquals(gcj.latitude, location.getLatitude(), 1e-9);
        assertEquals(bd.longitude, location.getBdLongitude(), 1e-9);

        // AMap chosen (the default): map coordinates are GCJ-02, map type 1.
        assertEquals(1, MapTypeConfig.getInstance().getMapType());
        assertEquals(gcj.latitude, location.getMapLatitude(), 1e-9);
        // The driver config switches to Baidu: the same fix reads in BD-09, map type 2.
        PrefsUtil.putBoolean("isbdmap", true);
        assertEquals(2, MapTypeConfig.getInstance().getMapType());
        assertEquals(bd.latitude, location.getMapLatitude(), 1e-9);
        assertEquals(bd.longitude, location.getUploadLongitude(), 1e-9);
        locator.stop();
    }
}
