/*
 * Decides one segment's distance between two points. Segments whose speed reaches the drift limit
 * count as zero, ordinary gaps keep the straight-line distance, and long, widely spaced jumps get
 * a driving distance with retries that is used only if it passes the speed and ratio checks.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class PairDistanceCalculator {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DistanceCalculator distanceCalculator = new DistanceProvider();

    public double getSegmentDistance(double lineDistance, LatLonPoint prev, LatLonPoint current) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(lineDistance), prev, current}, this, changeQuickRedirect, false, 7772, new Class[]{Double.TYPE, LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        long timeDelta = Math.abs(prev.localTime - current.localTime);
        // Straight-line speed at or above the limit discards the segment before any route lookup.
        if (!DriftSettings.isDriftSpeedOutlier(timeDelta, lineDistance)) {
            return 0.0d;
        }
        // Keeps the straight line unless both points have positive localTime and the gap meets
        // both the time and distance thresholds.
        if (prev.localTime <= 0 || current.localTime <= 0 || !DriftSettings.isTimeDriftExceeded(timeDelta) || !DriftSettings.isDistanceDriftExceeded(lineDistance)) {
            return lineDistance;
        }
        double drivingDist = calcDistanceWithRetry(prev, current);
        if (drivingDist <= 0.0d || !DriftSettings.isDriftSpeedOutlier(timeDelta, drivingDist) || (lineDistance < 5000.0d && !DriftSettings.isSecondLessThanTwiceFirst(lineDistance, drivingDist))) {
            return lineDistance;
        }
        return drivingDist;
    }

    public double calcDistanceWithRetry(LatLonPoint prev, LatLonPoint current) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{prev, current}, this, changeQuickRedirect, false, 7773, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        double drivingDist = 0.0d;
        int maxRetry = DriftSettings.getDriftRetryCount();
        int i = 0;
        // Returns the first positive driving distance; exceptions count as failed tries, and a
        // count of zero or less returns 0.0 without a call.
        while (i < maxRetry) {
            i++;
            try {
                drivingDist = this.distanceCalculator.drivingDistance(prev, current);
                if (drivingDist > 0.0d) {
                    return drivingDist;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drivingDist;
    }
}
