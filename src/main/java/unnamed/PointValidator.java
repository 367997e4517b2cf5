package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

/**
 * Checks track end points before they are used for mileage.
 */
public class PointValidator {

    /** A point is valid when it exists and has a position (not the 0,0 of an unset point). */
    public static boolean isValid(LatLonPoint point) {
        return point != null && (point.lat != 0.0 || point.lon != 0.0);
    }
}
