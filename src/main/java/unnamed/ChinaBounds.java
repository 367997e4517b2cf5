/*
 * Tests whether a LatLonPoint falls inside a fixed latitude/longitude rectangle: isInChina handles
 * null points and exceptions, and isInChinaBounds does the range test.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ChinaBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isInChina(LatLonPoint point) {
        // When PatchProxy reports the call as supported, its boxed result is returned and the body
        // below is skipped; every method in this file's package that starts this way follows the
        // same rule.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{point}, null, changeQuickRedirect, true, 7815, new Class[]{LatLonPoint.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean flag = false;
        // A null point and any exception thrown while reading the point both leave flag false.
        try {
            if (point == null) {
                flag = false;
            } else if (isInChinaBounds(point.lat, point.lon)) {
                flag = true;
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Each check is strict, so the edges count as inside: longitude 73.4 to 135.2 and latitude 3.5
     * to 53.3. Example: lat 39.9, lon 116.4 passes all four checks and returns true; lon 140.0
     * fails the second check and returns false.
     */
    public static boolean isInChinaBounds(double lat, double lon) {
        if (lon < 73.4) {
            return false;
        }
        if (lon > 135.2) {
            return false;
        }
        if (lat < 3.5) {
            return false;
        }
        if (lat > 53.3) {
            return false;
        }
        return true;
    }
}
