/*
 * Cleans a raw point list in two passes. smooth splits it into segments, breaking at every
 * gps-to-lbs or lbs-to-gps switch and at each gps step faster than DriftSettings allows, and
 * records a reason for each break. It returns an empty list if long fast gps jumps are too dense.
 * assembleSegments then scores each segment, using SpeedTrackScorer, or DefaultEndpointScorer for
 * lbs stretches between gps segments, and keeps, simplifies or drops it. DispatchInfo's cut
 * indices and hasCutPoint are updated along the way.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TrackCleaner implements PointSmoother {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * segmentClassifier scores a segment on its own and gapFixer scores one against its
     * neighbouring points. Scores of 101 and 102 are kept by assembleSegments, and any other score
     * drops the segment.
     */
    private TrackScorer segmentClassifier = new SpeedTrackScorer();
    private EndpointTrackScorer gapFixer = new DefaultEndpointScorer();

    @Override // unnamed.PointSmoother
    public List<LatLonPoint> smooth(List<LatLonPoint> srcPoints, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcPoints, dispatchInfo}, this, changeQuickRedirect, false, 7733,
                new Class[]{List.class, DispatchInfo.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null input gives null, while a dropped track gives an empty list.
        if (srcPoints == null) {
            return null;
        }
        // seenPoints holds the points seen so far and repeatedPoints those seen more than once. A pair
        // counts as a long fast jump only if neither point repeated before it.
        HashSet seenPoints = new HashSet();
        HashSet repeatedPoints = new HashSet();
        ArrayList segments = new ArrayList();
        ArrayList breakReasons = new ArrayList();
        ArrayList<LatLonPoint> segment = null;
        long firstJumpTime = 0;
        long lastJumpTime = 0;
        int longJumpCount = 0;
        int index = 0;
        while (index < srcPoints.size()) {
            // These counters rise for each read of a point equal to the actual start or end. A
            // point re-read after a break is compared again, so it can be counted twice.
            if (srcPoints.get(index).equals(dispatchInfo.actualStartPoint)) {
                dispatchInfo.driverCutIndex++;
            }
            if (srcPoints.get(index).equals(dispatchInfo.actualEndPoint)) {
                dispatchInfo.userCutIndex++;
            }
            LatLonPoint point = srcPoints.get(index);
            // Tiny positive altitudes are set to exactly 0, so removeFlatAltitude's exact equality
            // treats them as the same value.
            if (point.altitude > 0.0d && point.altitude < 1.0E-6d) {
                point.altitude = 0.0d;
            }
            // The segment != null test stops a point re-read after a break from marking itself as
            // repeated, since seenPoints already got it on the first read.
            if (!seenPoints.add(point) && segment != null) {
                repeatedPoints.add(point);
            }
            if (segment == null) {
                segment = new ArrayList();
                segment.add(point);
            } else {
                LatLonPoint previousPoint = segment.get(segment.size() - 1);
                if (previousPoint.provider.contains("gps") && point.provider.contains("lbs")) {
                    // breakReasons records why each break happened: 3 for gps to lbs, 4 for lbs to
                    // gps, 1 for an over-speed gps step. Entry k lies between segment k and k+1.
                    // Decrementing index reads the same point again so it opens the next segment.
                    segments.add(segment);
                    segment = null;
                    breakReasons.add(3);
                    index--;
                } else if (previousPoint.provider.contains("lbs") && point.provider.contains("gps")) {
                    segments.add(segment);
                    segment = null;
                    breakReasons.add(4);
                    index--;
                } else {
                    double lineDistance = DistanceProvider.lineDistance(point, previousPoint);
                    // The time gap is floored at 2000 before dividing. For example, a distance of
                    // 100 over a gap of 500 gives 1000 × 100 / 2000 = 50, so points close together
                    // in time cannot produce huge speeds.
                    double speed = 1000.0d * lineDistance / (Math.abs(point.localTime - previousPoint.localTime) < 2000 ? 2000L : Math.abs(point.localTime - previousPoint.localTime));
                    boolean neitherRepeated = !repeatedPoints.contains(point) && !repeatedPoints.contains(previousPoint);
                    boolean bothGps = previousPoint.provider.contains("gps") && point.provider.contains("gps");
                    if (neitherRepeated && bothGps && DriftSettings.isLongFastSegment(lineDistance, speed)) {
                        longJumpCount++;
                        // firstJumpTime keeps the time of the first counted jump, lastJumpTime that of the last.
                        if (firstJumpTime == 0) {
                            firstJumpTime = previousPoint.localTime;
                        }
                        lastJumpTime = previousPoint.localTime;
                    }
                    // Only gps-to-gps steps can break on speed; consecutive lbs points always stay
                    // in the same segment.
                    if (bothGps && DriftSettings.isOverSpeedThreshold(speed)) {
                        segments.add(segment);
                        segment = null;
                        breakReasons.add(1);
                        index--;
                    } else {
                        segment.add(point);
                    }
                }
            }
            index++;
        }
        // The open segment is closed here so the final stretch is kept. Every segment starts with
        // one point, so none is empty.
        if (segment != null) {
            segments.add(segment);
        }
        // Too many long fast GPS jumps per ten minutes: the whole track is dropped.
        long jumpSpan = Math.abs(lastJumpTime - firstJumpTime);
        // The window count is the span divided by 600000, but at least 1. Eight jumps spanning
        // 300000 give 1 window, and 8 ≥ 8 drops the track. Fifteen jumps spanning 1200000 give 2.0
        // windows, and 15 < 16 keeps it.
        double windows = jumpSpan / 600000 == 0 ? 1.0d : jumpSpan / 600000.0d;
        if (longJumpCount >= windows * 8.0d) {
            return new ArrayList();
        }
        return assembleSegments(segments, breakReasons, dispatchInfo);
    }

    private List<LatLonPoint> assembleSegments(List<List<LatLonPoint>> segments, List<Integer> breakReasons, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{segments, breakReasons, dispatchInfo}, this, changeQuickRedirect, false, 7734,
                new Class[]{List.class, List.class, DispatchInfo.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList result = new ArrayList();
        // hasCutPoint is cleared first, so it reflects only this assembly.
        dispatchInfo.hasCutPoint = false;
        if (segments == null) {
            return null;
        }
        if (segments.size() == 1) {
            // One segment has no break reasons: it is kept by its own score, and any score other
            // than 101 or 102 returns an empty list.
            if (this.segmentClassifier.scoreTrack(segments.get(0)) == 101) {
                result.addAll(segments.get(0));
            } else if (this.segmentClassifier.scoreTrack(segments.get(0)) == 102) {
                removeFlatAltitude(segments.get(0));
                result.addAll(segments.get(0));
                dispatchInfo.hasCutPoint = true;
            }
            return result;
        }
        for (int segmentIndex = 0; segmentIndex < segments.size(); segmentIndex++) {
            // A missing neighbouring break reads as 0, so the first and last segments are judged
            // only on the break they have.
            int reasonBefore = segmentIndex > 0 ? breakReasons.get(segmentIndex - 1).intValue() : 0;
            int reasonAfter = segmentIndex < breakReasons.size() ? breakReasons.get(segmentIndex).intValue() : 0;
            List<LatLonPoint> segment = segments.get(segmentIndex);
            // lbs segments are deduplicated before the size test, so repeated points do not count
            // toward five.
            if (segment.size() > 0 && segment.get(0).provider.contains("lbs")) {
                segment = dedupePoints(segment);
            }
            LatLonPoint nextPoint;
            LatLonPoint prevPoint;
            int score;
            // A segment with fewer than five points scores 100, which neither branch below keeps,
            // so short segments are dropped.
            if (segment.size() < 5) {
                nextPoint = null;
                prevPoint = null;
                score = 100;
            } else if (reasonBefore != 1 && reasonAfter != 1) {
                // Reason 3 before means the segment starts with lbs after gps, and reason 4 after
                // means it ends with lbs before gps. Only in that case are the neighbouring points
                // fetched for gapFixer; otherwise the segment scores 101.
                if (reasonBefore != 3 && reasonAfter != 4) {
                    nextPoint = null;
                    prevPoint = null;
                    score = 101;
                } else {
                    if (segmentIndex > 0) {
                        List<LatLonPoint> previousSegment = segments.get(segmentIndex - 1);
                        prevPoint = previousSegment.get(previousSegment.size() - 1);
                    } else {
                        prevPoint = null;
                    }
                    if (segmentIndex < segments.size() - 1) {
                        nextPoint = segments.get(segmentIndex + 1).get(0);
                    } else {
                        nextPoint = null;
                    }
                    if (prevPoint != null && nextPoint != null) {
                        score = this.gapFixer.scoreEndpoints(segment, prevPoint, nextPoint);
                    } else {
                        score = 101;
                    }
                }
            } else {
                // A segment next to an over-speed break is scored on its own. If the final segment
                // does not score 101, hasCutPoint is set.
                score = this.segmentClassifier.scoreTrack(segment);
                if (score != 101 && segmentIndex == segments.size() - 1) {
                    dispatchInfo.hasCutPoint = true;
                }
                nextPoint = null;
                prevPoint = null;
            }
            if (score == 101) {
                // A 101 segment whose first point is neither gps nor lbs is not added.
                if (segment != null && segment.get(0).provider.contains("gps")) {
                    result.addAll(segment);
                } else if (segment != null && segment.get(0).provider.contains("lbs")) {
                    // Simplify the lbs segment together with the neighbouring gps points, then drop those again.
                    PointSimplifier pointSimplifier = new PointSimplifier();
                    // Every lbs segment went through dedupePoints, so segment is a fresh copy and
                    // the inserted neighbours leave the segment in segments unchanged. simplifyPoints
                    // keeps its first point whenever it is in China, so prevPoint has to be
                    // removed again. remove does nothing if nextPoint was not kept.
                    if (prevPoint != null) {
                        segment.add(0, prevPoint);
                    }
                    if (nextPoint != null) {
                        segment.add(nextPoint);
                    }
                    List<LatLonPoint> simplified = pointSimplifier.simplifyPoints(segment);
                    if (prevPoint != null) {
                        simplified.remove(prevPoint);
                    }
                    if (nextPoint != null) {
                        simplified.remove(nextPoint);
                    }
                    result.addAll(simplified);
                }
            } else if (score == 102) {
                removeFlatAltitude(segment);
                result.addAll(segment);
            }
        }
        return result;
    }

    /**
     * Removes, in place, every point in a run of two or more consecutive equal altitudes.
     * Altitudes 5, 7, 7, 7, 9 become 5, 9: the first 7 goes when the next 7 is seen, and the later
     * 7s go while in the run. The 9 ends the run without advancing, so it is tested as the
     * possible start of a new run. A run at the very end is removed too.
     */
    private void removeFlatAltitude(List<LatLonPoint> points) {
        if (PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 7735, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        double runAltitude = 0.0d;
        boolean inRun = false;
        int index = 0;
        while (index < points.size()) {
            double altitude = points.get(index).altitude;
            if (!inRun) {
                if (index >= points.size() - 1) {
                    return;
                }
                if (altitude == points.get(index + 1).altitude) {
                    points.remove(index);
                    runAltitude = altitude;
                    inRun = true;
                } else {
                    index++;
                }
            } else if (altitude == runAltitude) {
                points.remove(index);
            } else {
                inRun = false;
            }
        }
    }

    /**
     * Keeps the first occurrence of each point, using LatLonPoint's equals and hashCode, in the
     * original order.
     */
    private List<LatLonPoint> dedupePoints(List<LatLonPoint> points) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 7736,
                new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        HashSet seen = new HashSet();
        ArrayList result = new ArrayList();
        for (LatLonPoint point : points) {
            if (seen.add(point)) {
                result.add(point);
            }
        }
        return result;
    }
}
