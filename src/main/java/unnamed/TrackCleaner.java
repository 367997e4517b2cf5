package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Splits points into segments at provider changes and at over-speed gps steps. It drops the whole
 * track when long fast gps jumps are too frequent, then keeps, trims or drops each segment by its
 * score.
 */
public class TrackCleaner implements PointSmoother {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TrackScorer segmentClassifier = new SpeedTrackScorer();
    private EndpointTrackScorer gapFixer = new DefaultEndpointScorer();

    @Override // unnamed.PointSmoother
    public List<LatLonPoint> smooth(List<LatLonPoint> list, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, dispatchInfo}, this, changeQuickRedirect, false, 7733,
                new Class[]{List.class, DispatchInfo.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null) {
            return null;
        }
        // hashSet holds the points seen so far and hashSet2 those seen more than once. A pair
        // counts as a long fast jump only if neither point repeated before it.
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList<LatLonPoint> arrayList3 = null;
        long j = 0;
        long j2 = 0;
        int i = 0;
        int i2 = 0;
        while (i2 < list.size()) {
            if (list.get(i2).equals(dispatchInfo.actualStartPoint)) {
                dispatchInfo.driverCutIndex++;
            }
            if (list.get(i2).equals(dispatchInfo.actualEndPoint)) {
                dispatchInfo.userCutIndex++;
            }
            LatLonPoint latLonPoint = list.get(i2);
            // Tiny positive altitudes become exactly 0.0, since removeFlatAltitude compares
            // altitudes with ==.
            if (latLonPoint.altitude > 0.0d && latLonPoint.altitude < 1.0E-6d) {
                latLonPoint.altitude = 0.0d;
            }
            if (!hashSet.add(latLonPoint) && arrayList3 != null) {
                hashSet2.add(latLonPoint);
            }
            if (arrayList3 == null) {
                arrayList3 = new ArrayList();
                arrayList3.add(latLonPoint);
            } else {
                LatLonPoint latLonPoint2 = arrayList3.get(arrayList3.size() - 1);
                if (latLonPoint2.provider.contains("gps") && latLonPoint.provider.contains("lbs")) {
                    // arrayList2 records why each break happened: 3 for gps to lbs, 4 for lbs to
                    // gps, 1 for an over-speed gps step. Entry k lies between segment k and k+1.
                    // Decrementing i2 reads the same point again so it opens the next segment.
                    arrayList.add(arrayList3);
                    arrayList3 = null;
                    arrayList2.add(3);
                    i2--;
                } else if (latLonPoint2.provider.contains("lbs") && latLonPoint.provider.contains("gps")) {
                    arrayList.add(arrayList3);
                    arrayList3 = null;
                    arrayList2.add(4);
                    i2--;
                } else {
                    double lineDistance = DistanceProvider.lineDistance(latLonPoint, latLonPoint2);
                    // Distance per second, with the time gap floored to 2000 ms. Example: 100
                    // units over 500 ms gives 1000 * 100 / 2000 = 50.
                    double abs = 1000.0d * lineDistance / (Math.abs(latLonPoint.localTime - latLonPoint2.localTime) < 2000 ? 2000L : Math.abs(latLonPoint.localTime - latLonPoint2.localTime));
                    boolean z = !hashSet2.contains(latLonPoint) && !hashSet2.contains(latLonPoint2);
                    boolean z2 = latLonPoint2.provider.contains("gps") && latLonPoint.provider.contains("gps");
                    if (z && z2 && DriftSettings.isLongFastSegment(lineDistance, abs)) {
                        i++;
                        // j keeps the time of the first counted jump, j2 that of the last.
                        if (j == 0) {
                            j = latLonPoint2.localTime;
                        }
                        j2 = latLonPoint2.localTime;
                    }
                    if (z2 && DriftSettings.isOverSpeedThreshold(abs)) {
                        arrayList.add(arrayList3);
                        arrayList3 = null;
                        arrayList2.add(1);
                        i2--;
                    } else {
                        arrayList3.add(latLonPoint);
                    }
                }
            }
            i2++;
        }
        if (arrayList3 != null) {
            arrayList.add(arrayList3);
        }
        // Too many long fast GPS jumps per ten minutes: the whole track is dropped.
        long abs2 = Math.abs(j2 - j);
        // Spans under ten minutes count as one window. Example: a 25-minute span (1,500,000 ms)
        // gives 2.5, so 20 jumps drop the track, while a 9-minute span needs 8.
        double d = abs2 / 600000 == 0 ? 1.0d : abs2 / 600000.0d;
        if (i >= d * 8.0d) {
            return new ArrayList();
        }
        return assembleSegments(arrayList, arrayList2, dispatchInfo);
    }

    private List<LatLonPoint> assembleSegments(List<List<LatLonPoint>> list, List<Integer> list2, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, list2, dispatchInfo}, this, changeQuickRedirect, false, 7734,
                new Class[]{List.class, List.class, DispatchInfo.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        // hasCutPoint is reset before the early returns, so a value from an earlier call never
        // survives.
        dispatchInfo.hasCutPoint = false;
        if (list == null) {
            return null;
        }
        // A lone segment is kept whole on 101, kept with flat-altitude runs removed and
        // hasCutPoint set on 102, and dropped on any other score. The short-segment and neighbour
        // rules below do not apply to it.
        if (list.size() == 1) {
            if (this.segmentClassifier.scoreTrack(list.get(0)) == 101) {
                arrayList.addAll(list.get(0));
            } else if (this.segmentClassifier.scoreTrack(list.get(0)) == 102) {
                removeFlatAltitude(list.get(0));
                arrayList.addAll(list.get(0));
                dispatchInfo.hasCutPoint = true;
            }
            return arrayList;
        }
        for (int i5 = 0; i5 < list.size(); i5++) {
            // Break reasons before and after this segment; 0 at either end of the track.
            int intValue = i5 > 0 ? list2.get(i5 - 1).intValue() : 0;
            int intValue2 = i5 < list2.size() ? list2.get(i5).intValue() : 0;
            List<LatLonPoint> list4 = list.get(i5);
            if (list4.size() > 0 && list4.get(0).provider.contains("lbs")) {
                list4 = dedupePoints(list4);
            }
            LatLonPoint nextPoint;
            LatLonPoint prevPoint;
            int score;
            // Segments under five points get 100, which is neither kept nor trimmed, so they are
            // dropped.
            if (list4.size() < 5) {
                nextPoint = null;
                prevPoint = null;
                score = 100;
            } else if (intValue != 1 && intValue2 != 1) {
                // A segment that neither follows a gps-to-lbs break nor precedes an lbs-to-gps
                // break is kept as it is. Otherwise it is scored against the last point of the
                // previous segment and the first of the next, and kept when either of those is
                // missing.
                if (intValue != 3 && intValue2 != 4) {
                    nextPoint = null;
                    prevPoint = null;
                    score = 101;
                } else {
                    if (i5 > 0) {
                        List<LatLonPoint> previousSegment = list.get(i5 - 1);
                        prevPoint = previousSegment.get(previousSegment.size() - 1);
                    } else {
                        prevPoint = null;
                    }
                    if (i5 < list.size() - 1) {
                        nextPoint = list.get(i5 + 1).get(0);
                    } else {
                        nextPoint = null;
                    }
                    if (prevPoint != null && nextPoint != null) {
                        score = this.gapFixer.scoreEndpoints(list4, prevPoint, nextPoint);
                    } else {
                        score = 101;
                    }
                }
            } else {
                // Segments touching an over-speed break are judged by segmentClassifier alone. A
                // non-101 result on the final segment sets hasCutPoint.
                score = this.segmentClassifier.scoreTrack(list4);
                if (score != 101 && i5 == list.size() - 1) {
                    dispatchInfo.hasCutPoint = true;
                }
                nextPoint = null;
                prevPoint = null;
            }
            if (score == 101) {
                // Score 101 only arises for segments of five or more points, so get(0) exists. A
                // segment whose provider is neither gps nor lbs is dropped.
                if (list4 != null && list4.get(0).provider.contains("gps")) {
                    arrayList.addAll(list4);
                } else if (list4 != null && list4.get(0).provider.contains("lbs")) {
                    // Simplify the lbs segment together with the neighbouring gps points, then drop those again.
                    PointSimplifier pointSimplifier = new PointSimplifier();
                    // Every lbs segment went through dedupePoints, so list4 is a fresh copy and
                    // the inserted neighbours leave the segment in list unchanged. simplifyPoints
                    // keeps its first point whenever it is in China, so prevPoint has to be
                    // removed again. remove does nothing if nextPoint was not kept.
                    if (prevPoint != null) {
                        list4.add(0, prevPoint);
                    }
                    if (nextPoint != null) {
                        list4.add(nextPoint);
                    }
                    List<LatLonPoint> simplified = pointSimplifier.simplifyPoints(list4);
                    if (prevPoint != null) {
                        simplified.remove(prevPoint);
                    }
                    if (nextPoint != null) {
                        simplified.remove(nextPoint);
                    }
                    arrayList.addAll(simplified);
                }
            } else if (score == 102) {
                removeFlatAltitude(list4);
                arrayList.addAll(list4);
            }
        }
        return arrayList;
    }

    /**
     * Removes, in place, every run of two or more consecutive points with exactly equal altitude.
     * Example: altitudes 5, 7, 7, 7, 9 become 5, 9, and a run at the end, as in 5, 7, 7, leaves 5.
     */
    private void removeFlatAltitude(List<LatLonPoint> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7735, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        double d = 0.0d;
        boolean z = false;
        int i = 0;
        while (i < list.size()) {
            double d2 = list.get(i).altitude;
            if (!z) {
                if (i >= list.size() - 1) {
                    return;
                }
                if (d2 == list.get(i + 1).altitude) {
                    list.remove(i);
                    d = d2;
                    z = true;
                } else {
                    i++;
                }
            } else if (d2 == d) {
                list.remove(i);
            } else {
                z = false;
            }
        }
    }

    /**
     * Keeps the first occurrence of each point by equals and hashCode, in original order, in a new
     * list.
     */
    private List<LatLonPoint> dedupePoints(List<LatLonPoint> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7736,
                new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        for (LatLonPoint latLonPoint : list) {
            if (hashSet.add(latLonPoint)) {
                arrayList.add(latLonPoint);
            }
        }
        return arrayList;
    }
}
