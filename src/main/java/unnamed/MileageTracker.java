/*
 * Walks a list of located points once and builds a running mileage. A point counts only if it lies
 * in China and passes the provider, accuracy and speed checks. The first such point becomes the
 * anchor at mileage 0, and each later point decides whether the candidate waiting before it is
 * kept. A kept candidate gets the anchor's mileage plus the segment distance and is appended to
 * the shared trackPoints; a rejected one is flagged isOriginPoint false and goes to pendingPoints.
 * The first and last points given a mileage become DispatchInfo's cutStartPoint and cutEndPoint,
 * which MileageUpdater reads.
 */
package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class MileageTracker implements PointProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies getSegmentDistance. A result above zero accepts a step; anything else rejects it.
     */
    private PairDistanceCalculator mileageEstimator = new PairDistanceCalculator();
    /**
     * Holds the trackPoints and pendingPoints lists this class appends to; it is the instance
     * passed to the constructor.
     */
    private MileageEstimator track;

    public MileageTracker(MileageEstimator mileageEstimator) {
        this.track = mileageEstimator;
    }

    @Override // unnamed.PointProcessor
    public void process(List<LatLonPoint> list, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, dispatchInfo}, this, changeQuickRedirect, false, 7730,
                new Class[]{List.class, DispatchInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // anchor is the last point given a mileage, candidate is the point awaiting a verdict, and
        // anchorToCandidate is the line distance between the two.
        LatLonPoint firstPoint = null;
        LatLonPoint lastAccepted = null;
        LatLonPoint anchor = null;
        LatLonPoint candidate = null;
        double anchorToCandidate = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            LatLonPoint point = list.get(i);
            if (ChinaBounds.isInChina(point) && isValidPoint(point)) {
                // The last index is handled separately only when that element passes the filters.
                // If it fails them, the loop ends with the candidate neither tracked nor pended.
                // Without both an anchor and a candidate, a valid last point is ignored.
                if (i == list.size() - 1) {
                    if (anchor != null && candidate != null) {
                        double candidateToPoint = DistanceProvider.lineDistance(candidate, point);
                        double anchorToPoint = DistanceProvider.lineDistance(anchor, point);
                        if (isPlausibleJump(anchor, candidate, point, anchorToCandidate, candidateToPoint, anchorToPoint)) {
                            // Uses anchorToCandidate, the anchor-to-candidate distance, and then chains candidate
                            // to last point, so the last point's mileage builds on the
                            // candidate's.
                            double segmentDistance = this.mileageEstimator.getSegmentDistance(anchorToCandidate, anchor, candidate);
                            if (segmentDistance > 0.0d) {
                                candidate.setCurMileage(anchor.getCurMileage() + segmentDistance);
                                this.track.trackPoints.add(candidate);
                                double segmentDistance2 = this.mileageEstimator.getSegmentDistance(candidateToPoint, candidate, point);
                                if (segmentDistance2 > 0.0d) {
                                    point.setCurMileage(segmentDistance2 + candidate.getCurMileage());
                                    this.track.trackPoints.add(point);
                                    lastAccepted = point;
                                } else {
                                    // The candidate was kept in this branch, so lastAccepted falls
                                    // back to it when the last point's own step is rejected.
                                    point.isOriginPoint = false;
                                    this.track.pendingPoints.add(point);
                                    lastAccepted = candidate;
                                }
                            } else {
                                candidate.isOriginPoint = false;
                                this.track.pendingPoints.add(candidate);
                                double segmentDistance3 = this.mileageEstimator.getSegmentDistance(anchorToPoint, anchor, point);
                                if (segmentDistance3 > 0.0d) {
                                    this.track.trackPoints.add(point);
                                    point.setCurMileage(segmentDistance3 + anchor.getCurMileage());
                                    lastAccepted = point;
                                } else {
                                    point.isOriginPoint = false;
                                    this.track.pendingPoints.add(point);
                                }
                            }
                        } else {
                            // Implausible geometry: the candidate is dropped and the last point is
                            // measured straight from the anchor. If that step is also rejected,
                            // the point goes to neither list.
                            candidate.isOriginPoint = false;
                            this.track.pendingPoints.add(candidate);
                            double segmentDistance4 = this.mileageEstimator.getSegmentDistance(anchorToPoint, anchor, point);
                            if (segmentDistance4 > 0.0d) {
                                this.track.trackPoints.add(point);
                                point.setCurMileage(segmentDistance4 + anchor.getCurMileage());
                                lastAccepted = point;
                            }
                        }
                    }
                } else if (anchor == null) {
                    point.setCurMileage(0.0d);
                    this.track.trackPoints.add(point);
                    anchor = point;
                    firstPoint = point;
                } else if (candidate == null) {
                    // For the second valid point, only its distance from the anchor is noted; it
                    // is judged when the next valid point arrives.
                    anchorToCandidate = DistanceProvider.lineDistance(anchor, point);
                    candidate = point;
                } else {
                    double candidateToPoint = DistanceProvider.lineDistance(candidate, point);
                    double anchorToPoint = DistanceProvider.lineDistance(anchor, point);
                    if (isPlausibleJump(anchor, candidate, point, anchorToCandidate, candidateToPoint, anchorToPoint)) {
                        double segmentDistance5 = this.mileageEstimator.getSegmentDistance(anchorToCandidate, anchor, candidate);
                        if (segmentDistance5 > 0.0d) {
                            candidate.setCurMileage(anchor.getCurMileage() + segmentDistance5);
                            this.track.trackPoints.add(candidate);
                            // The candidate becomes the anchor, so anchorToCandidate must become the
                            // candidate-to-new distance.
                            anchorToCandidate = candidateToPoint;
                            anchor = candidate;
                            lastAccepted = candidate;
                        } else {
                            candidate.isOriginPoint = false;
                            this.track.pendingPoints.add(candidate);
                            // The anchor stays, so anchorToCandidate is re-measured from it to the point that
                            // becomes the candidate.
                            anchorToCandidate = anchorToPoint;
                        }
                        // Whether the candidate was kept or dropped, the current point takes its
                        // place and waits for the next point.
                        candidate = point;
                    } else {
                        candidate.isOriginPoint = false;
                        this.track.pendingPoints.add(candidate);
                        anchorToCandidate = anchorToPoint;
                        candidate = point;
                    }
                }
            }
        }
        // If no candidate is ever accepted, lastAccepted stays null, so cutEndPoint can be null
        // while cutStartPoint is set.
        dispatchInfo.cutStartPoint = firstPoint;
        dispatchInfo.cutEndPoint = lastAccepted;
    }

    /**
     * A point passes either as gps with accuracy at most 150 and speed strictly between 0 and 42,
     * or as lbs with an accuracy that DriftSettings accepts. Any other provider fails, and
     * provider must be non-null because contains is called on it.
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

    /**
     * A gps, lbs, gps sequence is always refused. Otherwise each time gap is floored at 2000, and
     * if the longer gap is more than 100 times the shorter, the step is accepted without a
     * distance test. The ratio uses long division: gaps of 2000 and 201999 give 100 and fall
     * through to the distance test, while 2000 and 300000 give 150 and pass.
     */
    private boolean isPlausibleJump(LatLonPoint anchor, LatLonPoint candidate, LatLonPoint point, double anchorToCandidate, double candidateToPoint, double anchorToPoint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{anchor, candidate, point, new Double(anchorToCandidate), new Double(candidateToPoint), new Double(anchorToPoint)}, this, changeQuickRedirect, false, 7732,
                new Class[]{LatLonPoint.class, LatLonPoint.class, LatLonPoint.class, Double.TYPE, Double.TYPE, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (anchor.provider.contains("gps") && candidate.provider.contains("lbs") && point.provider.contains("gps")) {
            return false;
        }
        long firstInterval = candidate.localTime - anchor.localTime < 2000 ? 2000L : candidate.localTime - anchor.localTime;
        long secondInterval = point.localTime - candidate.localTime < 2000 ? 2000L : point.localTime - candidate.localTime;
        if ((firstInterval > secondInterval ? (double) (firstInterval / secondInterval) : secondInterval / firstInterval) > 100.0d) {
            return true;
        }
        // The two legs together may be at most 1.414 times the direct anchor-to-point distance
        // when the setting is on, and 2 times otherwise; neither leg may exceed the direct
        // distance. Legs of 30 and 40 with a direct distance of 50 pass either way (70 ≤ 70.7).
        // Legs of 100 and 95 with a direct distance of 10 fail.
        LogHelper.logDebug("", "Milleage_Opt_Shanghai_open", String.valueOf(SettingEntry.getYoujiaShanghaiMileageOptOpen()));
        return !(anchorToCandidate + candidateToPoint > (SettingEntry.getYoujiaShanghaiMileageOptOpen() ? 1.414d : 2.0d) * anchorToPoint)
                && !(anchorToCandidate > anchorToPoint)
                && !(candidateToPoint > anchorToPoint);
    }
}
