/*
 * Sums a track's distance pair by pair while discarding drift. Each consecutive pair starts with
 * its straight-line distance. Pairs that are far apart in both time and space are re-measured as a
 * driving distance, with retries. Any segment whose implied speed reaches the configured drift
 * speed adds nothing. If anything throws, the plain straight-line sum from
 * SimpleTrackDistanceCalculator is returned instead.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class DriftFilteredDistanceCalculator implements TrackDistanceCalculator {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DistanceCalculator distanceCalculator = new DistanceProvider();

    @Override
    public double calcTrackDistance(List<LatLonPoint> pointList) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pointList}, this, changeQuickRedirect, false, 7775, new Class[]{List.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        try {
            // A null or empty list gives 0.0; a single point never enters the loop and also gives
            // 0.0.
            if (pointList == null || pointList.isEmpty()) {
                return 0.0d;
            }
            int maxRetry = DriftSettings.getDriftRetryCount();
            int retryCount = 0;
            double totalDistance = 0.0d;
            int prev = 0;
            int current = 1;
            while (current < pointList.size()) {
                double segmentDist = DistanceProvider.lineDistance(pointList.get(prev), pointList.get(current));
                long timeDelta = Math.abs(pointList.get(current).localTime - pointList.get(prev).localTime);
                // Re-measuring runs only when both points have a positive localTime and the gap
                // meets both the time and the distance thresholds in DriftSettings.
                if (pointList.get(current).localTime > 0 && pointList.get(prev).localTime > 0 && DriftSettings.isTimeDriftExceeded(timeDelta) && DriftSettings.isDistanceDriftExceeded(segmentDist)) {
                    int i = 0;
                    while (true) {
                        // With a retry count of zero or less no driving distance is requested, and
                        // the straight line below is used.
                        if (i >= maxRetry) {
                            break;
                        }
                        i++;
                        try {
                            segmentDist = this.distanceCalculator.drivingDistance(pointList.get(prev), pointList.get(current));
                            if (segmentDist > 0.0d) {
                                // A positive route distance whose speed stays below the limit is
                                // kept; one at or above the limit is zeroed, which sends the
                                // segment back to the straight line below. A non-positive result
                                // tries again.
                                if (DriftSettings.isDriftSpeedOutlier(timeDelta, segmentDist)) {
                                    retryCount++;
                                    break;
                                }
                                segmentDist = 0.0d;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            segmentDist = 0.0d;
                        }
                    }
                }
                // Covers a zeroed route distance, exhausted retries and thrown calls alike.
                if (segmentDist <= 0.0d) {
                    segmentDist = DistanceProvider.lineDistance(pointList.get(prev), pointList.get(current));
                }
                // Final speed gate: 1000 m over 30000 ms is 120 km/h, so with a drift speed of 120
                // or less that segment adds 0.
                if (!DriftSettings.isDriftSpeedOutlier(timeDelta, segmentDist)) {
                    segmentDist = 0.0d;
                }
                totalDistance += segmentDist;
                prev = current;
                current++;
            }
            return totalDistance;
        } catch (Exception e2) {
            e2.printStackTrace();
            return new SimpleTrackDistanceCalculator().calcTrackDistance(pointList);
        }
    }
}
