/*
 * Turns a raw point list into the accepted track with running mileage, writing into the shared
 * MileageService lists and the DispatchInfo. process walks the valid points with a three-point
 * window. pp is the last point credited with mileage, mp is the candidate after it, and gp is the
 * current point. isValidSegment judges the pp-mp-gp triangle, and PairDistanceCalculator gives the
 * mileage credited for each leg. Credited points go to pathPoints with cumulative mileage, and
 * rejected points go to pendingPoints with isOriginPoint set to false.
 */
package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class TrackFillerImpl implements PointProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives the mileage credited between two points from their straight-line distance; a result of
     * zero or less means the later point is not credited.
     */
    private PairDistanceCalculator mileageCalculator = new PairDistanceCalculator();

    private MileageService trackData;

    public TrackFillerImpl(MileageService trackData) {
        this.trackData = trackData;
    }


    @Override
    public void process(List<LatLonPoint> needFill, DispatchInfo dispatchInfo) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{needFill, dispatchInfo}, this, changeQuickRedirect, false, 7663, new Class[]{List.class, DispatchInfo.class}, void.class);
        // When the proxy reports the call as handled, the body below is skipped.
        if (patch.isSupported) {
            return;
        }


        LatLonPoint start = null; // 轨迹里的第一个有效点
        LatLonPoint prev = null;  // 最后一个计入里程的点
        double preDistance = 0; // 上一定位点和临时点之间的距离
        LatLonPoint pp = null; // 上一个计入里程的点
        LatLonPoint mp = null; // 待校验的中间点

        // 中间点组装
        for (int i = 0; i < needFill.size(); i++) {
            LatLonPoint gp = needFill.get(i);
            // Filtered points do not move the window, so they enter neither pathPoints nor
            // pendingPoints.
            if (!ChinaBounds.isInChina(gp)) { continue; }
            if (!isValidPoint(gp)) { continue; }
            // The last index settles both the pending mp and the final gp; if that last element is
            // filtered out above, the loop ends with mp neither credited nor pending.
            if (i == needFill.size() - 1) {
                // With no pp and mp yet, the last point is ignored: two valid points leave only
                // the first in pathPoints and cutEndPoint null.
                if (pp == null || mp == null) { continue; }

                double distance = DistanceProvider.lineDistance(mp, gp);
                double skipDistance = DistanceProvider.lineDistance(pp, gp);

                if (isValidSegment(pp, mp, gp, preDistance, distance, skipDistance)) {
                    double legalDist = mileageCalculator.getSegmentDistance(preDistance, pp, mp);
                    if (legalDist > 0) {
                        mp.setCurMileage(pp.getCurMileage() + legalDist);
                        trackData.pathPoints.add(mp);
                        legalDist = mileageCalculator.getSegmentDistance(distance, mp, gp);
                        if (legalDist > 0) {
                            gp.setCurMileage(legalDist + mp.getCurMileage());
                            trackData.pathPoints.add(gp);
                        } else {
                            gp.isOriginPoint = false;
                            trackData.pendingPoints.add(gp);
                            // gp earns nothing after mp, so mp becomes the end point recorded in
                            // prev.
                            gp = mp;
                        }
                        prev = gp;
                    } else {
                        // pp to mp earns nothing, so mp is rejected and gp is tried straight from
                        // pp with the skip distance.
                        mp.isOriginPoint = false;
                        trackData.pendingPoints.add(mp);
                        // 跳过中间点
                        legalDist = mileageCalculator.getSegmentDistance(skipDistance, pp, gp);
                        if (legalDist > 0) {
                            trackData.pathPoints.add(gp);
                            gp.setCurMileage(legalDist + pp.getCurMileage());
                            prev = gp;
                        } else {
                            gp.isOriginPoint = false;
                            trackData.pendingPoints.add(gp);
                        }
                    }
                } else {
                    // If the direct pp to gp leg earns nothing, gp is added to neither list and
                    // prev keeps its earlier value.
                    mp.isOriginPoint = false;
                    trackData.pendingPoints.add(mp);
                    // 仅校验最后一个点
                    double legalDist = mileageCalculator.getSegmentDistance(skipDistance, pp, gp);
                    if (legalDist > 0) {
                        trackData.pathPoints.add(gp);
                        gp.setCurMileage(legalDist + pp.getCurMileage());
                        prev = gp;
                    }
                }
            } else {
                if(pp == null) {
                    pp = gp;
                    gp.setCurMileage(0);
                    trackData.pathPoints.add(gp);
                    start = gp;
                } else if(mp == null) {
                    mp = gp;
                    // preDistance always holds the pp to mp distance, so it is reset whenever
                    // either of them changes.
                    preDistance = DistanceProvider.lineDistance(pp, mp);
                } else {
                    double distance = DistanceProvider.lineDistance(mp, gp);
                    double skipDistance = DistanceProvider.lineDistance(pp, gp);
                    // Crediting mp slides the window: mp becomes pp, gp becomes the candidate, and
                    // the mp to gp distance already computed is reused.
                    if (isValidSegment(pp, mp, gp, preDistance, distance, skipDistance)) {
                        double legalDist = mileageCalculator.getSegmentDistance(preDistance, pp, mp);
                        if (legalDist > 0) {
                            mp.setCurMileage(pp.getCurMileage() + legalDist);
                            trackData.pathPoints.add(mp);
                            pp = mp;
                            prev = mp;
                            mp = gp;
                            preDistance = distance;
                        } else {
                            // When mp is dropped, pp stays, so the new candidate gp is measured
                            // from pp through skipDistance.
                            mp.isOriginPoint = false;
                            trackData.pendingPoints.add(mp);
                            mp = gp;
                            preDistance = skipDistance;
                        }
                    } else {
                        mp.isOriginPoint = false;
                        trackData.pendingPoints.add(mp);
                        mp = gp;
                        preDistance = skipDistance;
                    }

                }
            }
        }
        dispatchInfo.cutStartPoint = start;
        dispatchInfo.cutEndPoint = prev;
    }

    /**
     * Passes a point whose provider contains "gps" with accuracy at most 150 and speed strictly
     * between 0 and 42, or one containing "lbs" whose accuracy DriftSettings accepts; && binds
     * before ||.
     */
    private boolean isValidPoint(LatLonPoint gp) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{gp}, this, changeQuickRedirect, false, 7664, new Class[]{LatLonPoint.class}, boolean.class);
        if (patch.isSupported) {
            return (Boolean) patch.result;
        }


        if (gp.provider.contains("gps") && gp.accuracy <= 150 && gp.speed > 0 && gp.speed < 42
                || (gp.provider.contains("lbs") && DriftSettings.isAccuracyAcceptable(gp.accuracy))) {
            return true;
        }
        return false;
    }

    /**
     * Judges whether mp is a plausible point between pp and gp; a gps, lbs, gps provider sequence
     * is rejected before any other check.
     */
    private boolean isValidSegment(LatLonPoint pp, LatLonPoint mp, LatLonPoint gp,
                                   double preDistance, double distance, double skipDistance) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{pp, mp, gp, preDistance, distance, skipDistance}, this, changeQuickRedirect, false, 7665, new Class[]{LatLonPoint.class, LatLonPoint.class, LatLonPoint.class, double.class, double.class, double.class}, boolean.class);
        if (patch.isSupported) {
            return (Boolean) patch.result;
        }

        // gps lbs gps 的组合直接判为无效
        if (pp.provider.contains("gps") && mp.provider.contains("lbs") && gp.provider.contains("gps")) {
            return false;
        }
        // Both time gaps are raised to at least 2000, so small or negative gaps cannot divide by
        // zero or invert the ratio.
        long diff1 = mp.localTime - pp.localTime >= 2000 ? mp.localTime - pp.localTime : 2000;
        long diff2 = gp.localTime - mp.localTime >= 2000 ? gp.localTime - mp.localTime : 2000;
        // Long integer division of the larger gap by the smaller: gaps of 500 and 300000 become
        // 2000 and 300000, giving 150, which passes without a distance check.
        double diffTime = diff1 > diff2 ? diff1 / diff2 : diff2 / diff1;
        // 时间相差过大, 无需检验两段距离之和与对角线的关系
        if (diffTime > 100) {
            return true;
        }

        LogHelper.logDebug("", "Milleage_Opt_Shanghai_open", String.valueOf(SettingEntry.getYoujiaShanghaiMileageOptOpen()));
        // The two legs together must stay within 1.414 times skipDistance when the SettingEntry
        // flag is on, or 2 times when it is off, and neither leg may exceed it. Legs of 80 and 70
        // against 100 fail at 1.414 (150 > 141.4) but pass at 2.
        if (preDistance + distance > (SettingEntry.getYoujiaShanghaiMileageOptOpen() ? 1.414 : 2)  * skipDistance
                || preDistance > skipDistance || distance > skipDistance) {
            return false;
        }
        return true;
    }

}
