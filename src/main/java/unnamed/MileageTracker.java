package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * Walks raw points once and fills the estimator's trackPoints with accepted points carrying
 * cumulative mileage. Rejected points go to pendingPoints with isOriginPoint set to false.
 */
public class MileageTracker implements PointProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PairDistanceCalculator mileageEstimator = new PairDistanceCalculator();
    private MileageEstimator track;

    public MileageTracker(MileageEstimator mileageEstimator) {
        this.track = mileageEstimator;
    }

    /**
     * Only points inside ChinaBounds that pass isValidPoint take part. The first of them starts at
     * mileage 0 and is always accepted. Each later point is held as the candidate until the
     * following point decides whether it is plausible. Either cut point can be null, and
     * cutEndPoint stays null until a point after the first is accepted.
     */
    @Override // unnamed.PointProcessor
    public void process(List<LatLonPoint> list, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, dispatchInfo}, this, changeQuickRedirect, false, 7730,
                new Class[]{List.class, DispatchInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LatLonPoint firstPoint = null;
        LatLonPoint latLonPoint = null;
        LatLonPoint latLonPoint2 = null;
        LatLonPoint latLonPoint3 = null;
        double d = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            LatLonPoint latLonPoint4 = list.get(i);
            if (ChinaBounds.isInChina(latLonPoint4) && isValidPoint(latLonPoint4)) {
                // The final step runs only when the list's last element itself passes both checks.
                // Otherwise the pending candidate is never decided and is left out of both lists.
                if (i == list.size() - 1) {
                    if (latLonPoint2 != null && latLonPoint3 != null) {
                        double lineDistance = DistanceProvider.lineDistance(latLonPoint3, latLonPoint4);
                        double lineDistance2 = DistanceProvider.lineDistance(latLonPoint2, latLonPoint4);
                        if (isPlausibleJump(latLonPoint2, latLonPoint3, latLonPoint4, d, lineDistance, lineDistance2)) {
                            // Uses d, the anchor-to-candidate distance, and then chains candidate
                            // to last point, so the last point's mileage builds on the
                            // candidate's.
                            double segmentDistance = this.mileageEstimator.getSegmentDistance(d, latLonPoint2, latLonPoint3);
                            if (segmentDistance > 0.0d) {
                                latLonPoint3.setCurMileage(latLonPoint2.getCurMileage() + segmentDistance);
                                this.track.trackPoints.add(latLonPoint3);
                                double segmentDistance2 = this.mileageEstimator.getSegmentDistance(lineDistance, latLonPoint3, latLonPoint4);
                                if (segmentDistance2 > 0.0d) {
                                    latLonPoint4.setCurMileage(segmentDistance2 + latLonPoint3.getCurMileage());
                                    this.track.trackPoints.add(latLonPoint4);
                                    latLonPoint = latLonPoint4;
                                } else {
                                    latLonPoint4.isOriginPoint = false;
                                    this.track.pendingPoints.add(latLonPoint4);
                                    latLonPoint = latLonPoint3;
                                }
                            } else {
                                // A zero segment sends the candidate to pending, and the last
                                // point is then measured straight from the anchor.
                                latLonPoint3.isOriginPoint = false;
                                this.track.pendingPoints.add(latLonPoint3);
                                double segmentDistance3 = this.mileageEstimator.getSegmentDistance(lineDistance2, latLonPoint2, latLonPoint4);
                                if (segmentDistance3 > 0.0d) {
                                    this.track.trackPoints.add(latLonPoint4);
                                    latLonPoint4.setCurMileage(segmentDistance3 + latLonPoint2.getCurMileage());
                                    latLonPoint = latLonPoint4;
                                } else {
                                    latLonPoint4.isOriginPoint = false;
                                    this.track.pendingPoints.add(latLonPoint4);
                                }
                            }
                        } else {
                            latLonPoint3.isOriginPoint = false;
                            this.track.pendingPoints.add(latLonPoint3);
                            double segmentDistance4 = this.mileageEstimator.getSegmentDistance(lineDistance2, latLonPoint2, latLonPoint4);
                            if (segmentDistance4 > 0.0d) {
                                this.track.trackPoints.add(latLonPoint4);
                                latLonPoint4.setCurMileage(segmentDistance4 + latLonPoint2.getCurMileage());
                                latLonPoint = latLonPoint4;
                            }
                        }
                    }
                } else if (latLonPoint2 == null) {
                    latLonPoint4.setCurMileage(0.0d);
                    this.track.trackPoints.add(latLonPoint4);
                    latLonPoint2 = latLonPoint4;
                    firstPoint = latLonPoint4;
                } else if (latLonPoint3 == null) {
                    d = DistanceProvider.lineDistance(latLonPoint2, latLonPoint4);
                    latLonPoint3 = latLonPoint4;
                } else {
                    double lineDistance3 = DistanceProvider.lineDistance(latLonPoint3, latLonPoint4);
                    double lineDistance4 = DistanceProvider.lineDistance(latLonPoint2, latLonPoint4);
                    if (isPlausibleJump(latLonPoint2, latLonPoint3, latLonPoint4, d, lineDistance3, lineDistance4)) {
                        double segmentDistance5 = this.mileageEstimator.getSegmentDistance(d, latLonPoint2, latLonPoint3);
                        if (segmentDistance5 > 0.0d) {
                            latLonPoint3.setCurMileage(latLonPoint2.getCurMileage() + segmentDistance5);
                            this.track.trackPoints.add(latLonPoint3);
                            // The candidate becomes the anchor, so d must become the
                            // candidate-to-new distance.
                            d = lineDistance3;
                            latLonPoint2 = latLonPoint3;
                            latLonPoint = latLonPoint3;
                        } else {
                            latLonPoint3.isOriginPoint = false;
                            this.track.pendingPoints.add(latLonPoint3);
                            // The anchor stays, so d is re-measured from it to the point that
                            // becomes the candidate.
                            d = lineDistance4;
                        }
                        latLonPoint3 = latLonPoint4;
                    } else {
                        latLonPoint3.isOriginPoint = false;
                        this.track.pendingPoints.add(latLonPoint3);
                        d = lineDistance4;
                        latLonPoint3 = latLonPoint4;
                    }
                }
            }
        }
        dispatchInfo.cutStartPoint = firstPoint;
        dispatchInfo.cutEndPoint = latLonPoint;
    }

    /**
     * A gps fix needs accuracy at most 150 and speed strictly between 0 and 42, so zero-speed
     * fixes are dropped. An lbs fix is judged by DriftSettings.isAccuracyAcceptable. Any other
     * provider is rejected.
     */
    private boolean isValidPoint(LatLonPoint latLonPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{latLonPoint}, this, changeQuickRedirect, false, 7731,
                new Class[]{LatLonPoint.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (latLonPoint.provider.contains("gps") && latLonPoint.accuracy <= 150.0f && latLonPoint.speed > 0.0d && latLonPoint.speed < 42.0d) {
            return true;
        }
        return latLonPoint.provider.contains("lbs") && DriftSettings.isAccuracyAcceptable(latLonPoint.accuracy);
    }

    private boolean isPlausibleJump(LatLonPoint latLonPoint, LatLonPoint latLonPoint2, LatLonPoint latLonPoint3, double d, double d2, double d3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{latLonPoint, latLonPoint2, latLonPoint3, new Double(d), new Double(d2), new Double(d3)}, this, changeQuickRedirect, false, 7732,
                new Class[]{LatLonPoint.class, LatLonPoint.class, LatLonPoint.class, Double.TYPE, Double.TYPE, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An lbs candidate between two gps points is always rejected.
        if (latLonPoint.provider.contains("gps") && latLonPoint2.provider.contains("lbs") && latLonPoint3.provider.contains("gps")) {
            return false;
        }
        // Intervals below 2000 ms are raised to 2000.
        long j = latLonPoint2.localTime - latLonPoint.localTime < 2000 ? 2000L : latLonPoint2.localTime - latLonPoint.localTime;
        long j2 = latLonPoint3.localTime - latLonPoint2.localTime < 2000 ? 2000L : latLonPoint3.localTime - latLonPoint2.localTime;
        // When one interval is over 100 times the other, the distance test is skipped and the
        // candidate accepted. Both divisions are on longs and truncate: 201000 / 2000 gives 100,
        // which does not pass, while 202000 / 2000 gives 101, which does.
        if ((j > j2 ? (double) (j / j2) : j2 / j) > 100.0d) {
            return true;
        }
        // The setting is logged on every call that reaches the distance test.
        LogHelper.logDebug("", "Milleage_Opt_Shanghai_open", String.valueOf(SettingEntry.getYoujiaShanghaiMileageOptOpen()));
        // Same test as PointSimplifier.isWithinTolerance, except that the sum limit is 1.414 times
        // the direct distance when getYoujiaShanghaiMileageOptOpen() is true. Example: legs 4 and
        // 4 with direct 5 pass at 2.0 (8 ≤ 10) but fail at 1.414 (8 > 7.07).
        return !(d + d2 > (SettingEntry.getYoujiaShanghaiMileageOptOpen() ? 1.414d : 2.0d) * d3)
                && !(d > d3)
                && !(d2 > d3);
    }
}
