/*
 * Splits a point list into segments at gps/lbs provider changes and at over-speed gps jumps. It
 * rejects the whole list when drift jumps are too frequent, then rebuilds a list from the segments
 * judged usable. smooth does the split and the drift count, recording each split reason in
 * segmentType so that segmentType.get(k) is the boundary after segment k. processSegments then
 * scores each segment and keeps it as is, simplifies it, altitude-smooths it, or drops it.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrackSegmenterImpl implements PointSmoother {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scores a whole segment; processSegments keeps a 101 unchanged, altitude-smooths a 102, and
     * drops any other value.
     */
    private TrackScorer classifier = new SpeedTrackScorer();


    /**
     * Scores a segment together with the points just before and after it; used only for segments
     * at gps/lbs boundaries.
     */
    private EndpointTrackScorer gapResolver = new DefaultEndpointScorer();

    @Override
    public List<LatLonPoint> smooth(List<LatLonPoint> points, DispatchInfo dispatchInfo) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{points, dispatchInfo}, this, changeQuickRedirect, false, 7666, new Class[]{List.class, DispatchInfo.class}, List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }


        if (points == null) { return null; }
        // set records every point seen, and repeatSet gathers points met again later by equals;
        // pairs touching a repeat are left out of the drift count.
        Set<LatLonPoint> set = new HashSet();
        Set<LatLonPoint> repeatSet = new HashSet<>();
        List<List<LatLonPoint>> segments = new ArrayList<>();
        // 分段原因: 1速度异常, 3gps->lbs, 4lbs->gps
        List<Integer> segmentType = new ArrayList<>();
        List<LatLonPoint> preSegment = null;

        // 轨迹段落特征指标初始化
        int driftPointCount = 0;
        // Local times of the first and latest pp that started a drift jump; their span sets how
        // many drift points are tolerated.
        long startDriftTime = 0;
        long curDriftTime = 0;

        for (int i = 0; i < points.size(); i++) {

            if (points.get(i).equals(dispatchInfo.actualStartPoint)) {
                dispatchInfo.driverCutIndex++;
            }

            if (points.get(i).equals(dispatchInfo.actualEndPoint)) {
                dispatchInfo.userCutIndex++;
            }

            LatLonPoint gp = points.get(i);

            if (gp.altitude > 0 && gp.altitude < 0.000001) {
                gp.altitude = 0;
            }

            // After a split, i-- revisits the same point. It is counted again by the cut-index
            // counters above, but it opens the new segment and does not land in repeatSet.
            if (!set.add(gp) && preSegment != null) {
                repeatSet.add(gp);
            }

            if (preSegment == null) {
                preSegment = new ArrayList<>();
                preSegment.add(gp);
            } else {
                LatLonPoint pp = preSegment.get(preSegment.size() - 1);
                if (pp.provider.contains("gps") && gp.provider.contains("lbs")) {
                    segments.add(preSegment);
                    preSegment = null;
                    // Stepping i back makes gp the first point of the new segment, so the boundary
                    // point is kept.
                    i--;
                    segmentType.add(3); // gps->lbs
                } else if (pp.provider.contains("lbs") && gp.provider.contains("gps")) {
                    segments.add(preSegment);
                    preSegment = null;
                    i--;
                    segmentType.add(4); // lbs->gps
                } else {
                    double distance = DistanceProvider.lineDistance(gp, pp);
                    // Speed is 1000 times distance over the time gap, with gaps under 2000 raised
                    // to 2000: a distance of 100 over a gap of 1000 gives 50.
                    double speed = 1000 * distance / (Math.abs(gp.localTime - pp.localTime) < 2000 ? 2000 : Math.abs(gp.localTime - pp.localTime));
                    boolean effectPoint = !repeatSet.contains(gp) && !repeatSet.contains(pp);
                    boolean isGPS = pp.provider.contains("gps") && gp.provider.contains("gps");
                    if (effectPoint && isGPS && DriftSettings.isLongFastSegment(distance, speed)) {
                        driftPointCount++;
                        if (startDriftTime == 0) {
                            startDriftTime = pp.localTime;
                        }
                        curDriftTime = pp.localTime;
                    }

                    // 速度异常时在此处分段
                    if (isGPS && DriftSettings.isOverSpeedThreshold(speed)) {
                        // Only gps-to-gps pairs split on speed; lbs-to-lbs pairs are appended
                        // whatever their speed.
                        segments.add(preSegment);
                        i--;
                        segmentType.add(1);
                        preSegment = null;
                    } else {
                        preSegment.add(gp);
                    }
                }
            }
        }
        // With a non-empty input the open segment is always closed here, so segmentType ends one
        // shorter than segments.
        if (preSegment != null) {
            segments.add(preSegment);
        }

        // 以10分钟为单位的漂移时长, 不足一个单位按一个计
        double driftPeriods = Math.abs(curDriftTime - startDriftTime) / 600000 == 0 ? 1 : Math.abs(curDriftTime - startDriftTime) / 600000.0;
        if (driftPointCount >= driftPeriods * 8) { // 漂移点检测
            return new ArrayList<>();
        }

        List<LatLonPoint> points1 = processSegments(segments, segmentType, dispatchInfo);

        return points1;
    }

    private List<LatLonPoint> processSegments(List<List<LatLonPoint>> segments, List<Integer> segmentType, DispatchInfo dispatchInfo) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{segments, segmentType, dispatchInfo}, this, changeQuickRedirect, false, 7667, new Class[]{List.class, List.class, DispatchInfo.class}, List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }

        List<LatLonPoint> points = new ArrayList<>();
        // Reset on every call and set again only by a single segment scored 102 or by a final
        // speed-split segment not scored 101.
        dispatchInfo.hasCutPoint = false;

        // 1.空值判断
        if (segments == null) { return null; }
        // 2.只有一段轨迹的情况
        if (segments.size() == 1) {
            // A single segment is scored twice; any score other than 101 or 102 leaves the result
            // empty.
            if (classifier.scoreTrack(segments.get(0)) == 101) {
                points.addAll(segments.get(0));
            } else if (classifier.scoreTrack(segments.get(0)) == 102) {
                smoothAltitude(segments.get(0));
                points.addAll(segments.get(0));
                dispatchInfo.hasCutPoint = true;
            }
        } else {
            for (int i = 0; i < segments.size(); i++) {
                // last is the split reason before segment i and next the reason after it, with 0
                // at the list start or end.
                int last = i > 0 ? segmentType.get(i - 1) : 0;
                int next = i < segmentType.size() ? segmentType.get(i) : 0;

                List<LatLonPoint> gpsPoints = segments.get(i);
                // lbs-led segments are replaced by a new list without repeated points, so the
                // anchors added below do not touch segments.
                if (gpsPoints.size() > 0 && gpsPoints.get(0).provider.contains("lbs")) {
                    gpsPoints = removeDuplicates(gpsPoints);
                }
                int category = 0;
                LatLonPoint hp = null;
                LatLonPoint lp = null;
                // Segments under five points get 100, which neither branch below keeps, so they
                // are dropped.
                if (gpsPoints.size() < 5) {
                    category = 100;
                } else if (last == 1 || next == 1) { // 因速度异常分出的段
                    category = classifier.scoreTrack(gpsPoints);
                    if (category != 101 && i == segments.size() - 1) {
                        dispatchInfo.hasCutPoint = true;
                    }
                } else if (last == 3 || next == 4) { // gps与lbs交界处的段
                    if (i > 0) {
                        List<LatLonPoint> preSegment = segments.get(i - 1);
                        hp = preSegment.get(preSegment.size() - 1);
                    }
                    if (i < segments.size() - 1) {
                        List<LatLonPoint> nextSegment = segments.get(i + 1);
                        lp = nextSegment.get(0);
                    }

                    if (hp == null || lp == null) {
                        category = 101;
                    } else {
                        category = gapResolver.scoreEndpoints(gpsPoints, hp, lp);
                    }
                } else {
                    lp = null;
                    hp = null;
                    category = 101;
                }

                // Only segments of at least five points reach 101, so get(0) has an element. lbs
                // segments are simplified with hp and lp as temporary end anchors, which are then
                // removed from the result.
                if (category == 101) { // 可直接使用的轨迹
                    if (gpsPoints != null && gpsPoints.get(0).provider.contains("gps")) {
                        points.addAll(gpsPoints);
                    } else if (gpsPoints != null && gpsPoints.get(0).provider.contains("lbs")) {
                        TrackSimplifier simplifier = new TrackSimplifier();
                        if (hp != null) { gpsPoints.add(0, hp); }
                        if (lp != null) { gpsPoints.add(lp); }
                        List<LatLonPoint> simplify = simplifier.simplify(gpsPoints);
                        if (hp != null) { simplify.remove(hp); }
                        if (lp != null) { simplify.remove(lp); }
                        points.addAll(simplify);
                    }
                } else if (category == 102) { // 需先处理高度的轨迹
                    smoothAltitude(gpsPoints);
                    points.addAll(gpsPoints);
                }
            }
        }
        return points;
    }

    /**
     * Drops every point in a run of equal consecutive altitudes, not only the repeats: altitudes
     * 1,5,5,5,7 leave 1,7. remove marks that a run with altitude before is being cleared, and i
     * advances only past points that start no run.
     */
    private void smoothAltitude(List<LatLonPoint> points) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 7668, new Class[]{List.class}, void.class);
        if (patch.isSupported) {
            return;
        }

        double before = 0;
        boolean remove = false;
        for (int i = 0; i < points.size(); ) {
            double altitude = points.get(i).altitude;
            if (!remove) {
                // 删除连续高度相同的点
                if (i < points.size() - 1 && altitude == points.get(i + 1).altitude) {
                    points.remove(i);
                    before = altitude;
                    remove = true;
                } else if (i < points.size() - 1) {
                    i++;
                } else {
                    break;
                }
            } else {
                if (altitude == before) {
                    points.remove(i);
                } else {
                    remove = false;
                }
            }
        }
    }

    /**
     * Keeps the first occurrence of each point by equals, in order, in a new list.
     */
    private List<LatLonPoint> removeDuplicates(List<LatLonPoint> gpsPoints) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{gpsPoints}, this, changeQuickRedirect, false, 7669, new Class[]{List.class}, List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }

        Set<LatLonPoint> hashSet = new HashSet<>();
        List<LatLonPoint> lbsPoints = new ArrayList<>();
        for (LatLonPoint gp : gpsPoints) {
            if (hashSet.add(gp)) {
                lbsPoints.add(gp);
            }
        }
        return lbsPoints;
    }
}
