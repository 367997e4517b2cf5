/*
 * Process-wide store for the latest navigation location, a shared numeric value and an integer
 * mode, kept in static fields. getCurrentLatLng prefers the stored navigation fix. If that is
 * missing or unusable, it falls back to a one-off location helper's last known location, and
 * returns null when neither is usable.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

public final class NaviLocationHolder {
    /**
     * Volatile, so a fix written by a location thread is visible to readers on other threads.
     */
    private static volatile AMapNaviLocation lastLocation;
    private static volatile double lastValue;
    private static int mode = 0;

    public static void setLastValue(double d) {
        lastValue = d;
    }

    public static double getLastValue() {
        return lastValue;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int i) {
        mode = i;
    }

    public static NaviLatLng getCurrentLatLng(Context context) {
        // The field is read once into a local, so both coordinate checks and the returned value
        // come from the same fix even if another thread replaces it.
        AMapNaviLocation location = lastLocation;
        // A coordinate below 1.0 counts as no fix. For example, a stored (0.5, 116.3) triggers the
        // fallback.
        if (location == null || location.getCoord().getLatitude() < 1.0d || location.getCoord().getLongitude() < 1.0d) {
            return locateOnce(context);
        }
        return new NaviLatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
    }

    public static void setLastLocation(AMapNaviLocation aMapNaviLocation) {
        lastLocation = aMapNaviLocation;
    }

    private static NaviLatLng locateOnce(Context context) {
        try {
            // A temporary helper is created and destroyed on every fallback, so repeated calls
            // each build a new locator.
            LocationHelper locationHelper = new LocationHelper(context);
            AMapLocation location = locationHelper.getLastLocation();
            locationHelper.destroy();
            if (location != null && location.getLatitude() > 0.0d && location.getLongitude() > 0.0d) {
                return new NaviLatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
