/*
 * Splits the mileage of a timed GPS track into buckets bounded by two ascending lists of cut
 * timestamps, one for the user side and one for the driver side. calculateMileage walks
 * consecutive point pairs, gets each pair's distance from segmentMileage and keeps a running
 * total. When both free mileages are zero it hands each pair to applyTimeSegment; otherwise it
 * hands it to applyCutSegment for each side whose free mileage the total has passed. Those methods
 * keep per-side progress in TimeState or CutState objects that persist across pairs, so pairs must
 * arrive in time order. A pair spanning cut times is divided by time share, using ratios from
 * safeDivide rounded to two decimals.
 */
package unnamed;

import android.util.Log;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.mileage.logic.calculate.CutedResult;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 里程/时长/分段计算器
 */
public class MileageCalculator2 {
    /**
     * Static hook handed to every PatchProxy.proxy call below; when a call reports isSupported,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fallback distance source, used by segmentMileage only when the map line distance exceeds
     * both the time and distance drift checks.
     */
    PairDistanceCalculator distanceCalculator = new PairDistanceCalculator();

    /**
     * userHireTimes and driverHireTimes must be non-null and are read as ascending timestamps; points are
     * expected in time order.
     */
    public TrackCutResult calculateMileage(List<LatLonPoint> pointList, ArrayList<Long> userHireTimes, ArrayList<Long> driverHireTimes, double userHireFreeMileage, double driverHireFreeMileage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pointList, userHireTimes, driverHireTimes, new Double(userHireFreeMileage), new Double(driverHireFreeMileage)}, this, changeQuickRedirect, false, 7671, new Class[]{List.class, ArrayList.class, ArrayList.class, Double.TYPE, Double.TYPE}, TrackCutResult.class);
        if (proxyResult.isSupported) {
            return (TrackCutResult) proxyResult.result;
        }
        Log.d("MileageFlow", "flow-计算里程-start 司机分段数:" + driverHireTimes.size() + " 免费里程:" + driverHireFreeMileage);
        TrackCutResult cutReault = new TrackCutResult();
        double totalDistance = 0.0d;
        // Fewer than two points leaves no pair to measure, so the result carries a zero total and
        // no cutedDistance arrays are assigned.
        if (pointList == null || pointList.size() < 2) {
            cutReault.totalDistance = 0.0d;
            return cutReault;
        }
        int isCalMileageFree = 0;
        // A nonzero value on either side switches both sides to the free-mileage path; a side
        // whose free mileage is zero then starts cutting from the first counted pair.
        if (userHireFreeMileage != 0.0d || driverHireFreeMileage != 0.0d) {
            isCalMileageFree = 1;
        }
        TimeState userTimeState = new TimeState();
        CutState userCutState = new CutState();
        TimeState driverTimeState = new TimeState();
        CutState driverCutState = new CutState();
        // Bucket i collects mileage before cut time i, and the extra last bucket collects mileage
        // after the final cut time; for example, two cut times give three buckets.
        double[] userCutedMileage = new double[userHireTimes.size() + 1];
        double[] driverCutedMileage = new double[driverHireTimes.size() + 1];
        LatLonPoint lastPoint = null;
        for (int pInex = 0; pInex < pointList.size(); pInex++) {
            LatLonPoint currentPoint = pointList.get(pInex);
            if (lastPoint != null) {
                double segmentMileage = segmentMileage(lastPoint, currentPoint);
                // Pairs with zero distance or equal timestamps are not counted; lastPoint stays as
                // the anchor, so the next pair is measured from it.
                if (segmentMileage != 0.0d && currentPoint.localTime - lastPoint.localTime != 0) {
                    long currentTime = currentPoint.localTime;
                    totalDistance += segmentMileage;
                    if (isCalMileageFree != 0) {
                        // The comparison is strict, so a total exactly equal to the free mileage
                        // does not start cutting; after the first call, every later pair of that
                        // side passes through applyCutSegment.
                        if (totalDistance > userHireFreeMileage) {
                            applyCutSegment(userCutState, totalDistance, currentTime, segmentMileage, lastPoint.localTime, userHireFreeMileage, userHireTimes, userCutedMileage, cutReault.userCutResult);
                        }
                        if (totalDistance > driverHireFreeMileage) {
                            applyCutSegment(driverCutState, totalDistance, currentTime, segmentMileage, lastPoint.localTime, driverHireFreeMileage, driverHireTimes, driverCutedMileage, cutReault.driverCutResult);
                        }
                    } else if (isCalMileageFree == 0) {
                        applyTimeSegment(userTimeState, currentTime, segmentMileage, lastPoint.localTime, userHireTimes, userCutedMileage);
                        applyTimeSegment(driverTimeState, currentTime, segmentMileage, lastPoint.localTime, driverHireTimes, driverCutedMileage);
                    }
                    // Only counted points get their running total stored; skipped points are left
                    // unchanged.
                    currentPoint.setCurMileage(totalDistance);
                } else {
                    currentPoint = lastPoint;
                }
            }
            lastPoint = currentPoint;
        }
        cutReault.totalDistance = totalDistance;
        // On the free-mileage path, buckets before cutIndex are dropped: with three cut times and
        // cutIndex 2, the output holds buckets 2 and 3. If the total never passes the free
        // mileage, cutIndex stays 0 and all buckets, still zero, are returned.
        if (isCalMileageFree != 0) {
            cutReault.userCutResult.cutedDistance = new double[((userHireTimes.size() + 1) - userCutState.cutIndex)];
            for (int i = 0; i < cutReault.userCutResult.cutedDistance.length; i++) {
                cutReault.userCutResult.cutedDistance[i] = userCutedMileage[userCutState.cutIndex + i];
            }
            cutReault.driverCutResult.cutedDistance = new double[((driverHireTimes.size() + 1) - driverCutState.cutIndex)];
            for (int i2 = 0; i2 < cutReault.driverCutResult.cutedDistance.length; i2++) {
                cutReault.driverCutResult.cutedDistance[i2] = driverCutedMileage[driverCutState.cutIndex + i2];
            }
        } else {
            cutReault.userCutResult.cutedDistance = userCutedMileage;
            cutReault.driverCutResult.cutedDistance = driverCutedMileage;
        }
        return cutReault;
    }

    /**
     * Progress of one side on the free-mileage path: segIndex is the bucket receiving mileage and
     * cutIndex is the first bucket kept in the output. freeTimePending stays true until the pair
     * crossing the free mileage is handled, and inSegment stays true while cut times remain ahead.
     */
    public class CutState {
        int cutIndex;
        boolean freeTimePending;
        boolean inSegment;
        int segIndex;

        private CutState() {
            this.inSegment = true;
            this.freeTimePending = true;
        }
    }

    /**
     * Progress of one side on the plain time path: segIndex is the bucket receiving mileage, and
     * inSegment turns false once the last cut time has been passed.
     */
    public class TimeState {
        int segIndex;
        boolean inSegment;

        private TimeState() {
            this.inSegment = true;
        }
    }

    /**
     * Adds dis, the distance between lastTime and currentTime, to the time buckets, splitting a
     * pair that passes cut times by time share. With cut time 100, lastTime 90, currentTime 110
     * and dis 10, the ratio 10/20 = 0.50 puts 5 into bucket 0 and the remaining 5 into bucket 1. A
     * null or empty cut list leaves the buckets untouched.
     */
    private void applyTimeSegment(TimeState state, long currentTime, double dis, long lastTime, ArrayList<Long> localTimes, double[] cutedMileage) {
        if (PatchProxy.proxy(new Object[]{state, new Long(currentTime), new Double(dis), new Long(lastTime), localTimes, cutedMileage}, this, changeQuickRedirect, false, 7672, new Class[]{TimeState.class, Long.TYPE, Double.TYPE, Long.TYPE, ArrayList.class, double[].class}, Void.TYPE).isSupported || localTimes == null || localTimes.size() == 0) {
            return;
        }
        if (state.inSegment) {
            if (currentTime > localTimes.get(state.segIndex).longValue()) {
                double firstPart = safeDivide(Long.toString(localTimes.get(state.segIndex).longValue() - lastTime), Long.toString(currentTime - lastTime)) * dis;
                cutedMileage[state.segIndex] = cutedMileage[state.segIndex] + firstPart;
                state.segIndex++;
                double sub = firstPart + 0.0d;
                while (true) {
                    // Each pass either takes a whole interval between two cut times or stops; at
                    // the last bucket, or when currentTime falls inside the current interval, the
                    // remainder dis - sub is written there.
                    if (state.segIndex > localTimes.size()) {
                        break;
                    } else if (state.segIndex == localTimes.size()) {
                        cutedMileage[state.segIndex] = dis - sub;
                        state.inSegment = false;
                        break;
                    } else if (currentTime <= localTimes.get(state.segIndex).longValue()) {
                        cutedMileage[state.segIndex] = dis - sub;
                        state.inSegment = true;
                        break;
                    } else {
                        // A full interval between consecutive cut times gets its time share of
                        // dis.
                        double inc = safeDivide(Long.toString(localTimes.get(state.segIndex).longValue() - localTimes.get(state.segIndex - 1).longValue()), Long.toString(currentTime - lastTime)) * dis;
                        cutedMileage[state.segIndex] = cutedMileage[state.segIndex] + inc;
                        state.segIndex++;
                        sub += inc;
                    }
                }
            } else {
                cutedMileage[state.segIndex] = cutedMileage[state.segIndex] + dis;
            }
        } else {
            // After the final cut time, every pair goes to the last bucket.
            cutedMileage[state.segIndex] = cutedMileage[state.segIndex] + dis;
        }
    }

    /**
     * Works like applyTimeSegment, but first places the moment the free mileage ran out and
     * distributes only the distance beyond it; it is called only once totalDistance exceeds
     * freeMileage.
     */
    private void applyCutSegment(CutState cutState, double totalDistance, long currentTime, double segmentDistance, long lastTime, double freeMileage, ArrayList<Long> cutTimes, double[] cutedMileage, CutedResult cutedResult) {
        if (PatchProxy.proxy(new Object[]{cutState, new Double(totalDistance), new Long(currentTime), new Double(segmentDistance), new Long(lastTime), new Double(freeMileage), cutTimes, cutedMileage, cutedResult}, this, changeQuickRedirect, false, 7673, new Class[]{CutState.class, Double.TYPE, Long.TYPE, Double.TYPE, Long.TYPE, Double.TYPE, ArrayList.class, double[].class, CutedResult.class}, Void.TYPE).isSupported) {
            return;
        }
        long dValue = currentTime - lastTime;
        if (cutState.inSegment) {
            if (cutState.freeTimePending) {
                // Interpolate the moment the free mileage ran out; later splitting starts from there
                dValue = (long) (((double) dValue) * safeDivide(Double.toString(totalDistance - freeMileage), Double.toString(segmentDistance)));
                lastTime = currentTime - dValue;
                cutedResult.hireFreeTime = lastTime;
                Log.d("MileageFlow", "flow-计算里程-免费里程时间:" + lastTime);
                // With no cut times, only hireFreeTime is recorded and this pair's remainder is
                // not added; later pairs all land in bucket 0 through the branch below.
                if (cutTimes == null || cutTimes.size() == 0) {
                    cutState.freeTimePending = false;
                    return;
                }
                // Only the distance beyond the free mileage is split, and it is spread over the
                // shortened dValue interval.
                segmentDistance = totalDistance - freeMileage;
                // Skips cut times at or before hireFreeTime; cutIndex becomes the first later one,
                // so earlier buckets are left out of the result.
                while (cutState.segIndex < cutTimes.size()) {
                    if (cutedResult.hireFreeTime < cutTimes.get(cutState.segIndex).longValue()) {
                        cutState.cutIndex = cutState.segIndex;
                        break;
                    }
                    cutState.segIndex++;
                }
                cutState.freeTimePending = false;
            }
            // Every cut time is behind, so the last bucket takes the distance and becomes the only
            // bucket kept.
            if (cutState.segIndex >= cutTimes.size()) {
                cutState.cutIndex = cutState.segIndex;
                cutedMileage[cutState.segIndex] = cutedMileage[cutState.segIndex] + segmentDistance;
                Log.d("MileageFlow", "flow-切割点时间戳都在免费里程时间内无需切割");
                return;
            } else if (currentTime <= cutTimes.get(cutState.segIndex).longValue()) {
                Log.d("MileageFlow", "flow-计算里程-分段1:" + segmentDistance);
                cutedMileage[cutState.segIndex] = cutedMileage[cutState.segIndex] + segmentDistance;
                return;
            } else {
                // Splitting mirrors applyTimeSegment, measured from the interpolated lastTime and
                // over dValue.
                double result = safeDivide(Long.toString(cutTimes.get(cutState.segIndex).longValue() - lastTime), Long.toString(dValue)) * segmentDistance;
                Log.d("MileageFlow", "flow-计算里程-分段2:" + result);
                cutedMileage[cutState.segIndex] = cutedMileage[cutState.segIndex] + result;
                cutState.segIndex++;
                Log.d("MileageFlow", "flow-计算里程-剩余切点处理...");
                double dd = result + 0.0d;
                while (true) {
                    if (cutState.segIndex > cutTimes.size()) {
                        return;
                    }
                    if (cutState.segIndex == cutTimes.size()) {
                        cutedMileage[cutState.segIndex] = segmentDistance - dd;
                        cutState.inSegment = false;
                        Log.d("MileageFlow", "flow-计算里程-分段3:" + cutedMileage[cutState.segIndex]);
                        return;
                    } else if (currentTime <= cutTimes.get(cutState.segIndex).longValue()) {
                        cutedMileage[cutState.segIndex] = segmentDistance - dd;
                        cutState.inSegment = true;
                        Log.d("MileageFlow", "flow-计算里程-分段4:" + cutedMileage[cutState.segIndex]);
                        return;
                    } else {
                        double result2 = safeDivide(Long.toString(cutTimes.get(cutState.segIndex).longValue() - cutTimes.get(cutState.segIndex - 1).longValue()), Long.toString(dValue)) * segmentDistance;
                        cutedMileage[cutState.segIndex] = cutedMileage[cutState.segIndex] + result2;
                        Log.d("MileageFlow", "flow-计算里程-分段5:" + result2);
                        cutState.segIndex++;
                        dd = result2 + dd;
                    }
                }
            }
        } else {
            // Once the last cut time is passed, all further distance goes to the final bucket.
            cutedMileage[cutState.segIndex] = cutedMileage[cutState.segIndex] + segmentDistance;
            Log.d("MileageFlow", "flow-计算里程-分段6:" + segmentDistance);
        }
    }

    /**
     * Returns dividend/divisor rounded half-up to two decimals; for example, "1" over "3" gives
     * 0.33. A divisor written as "0" or "0.0" yields 0 instead of an exception, and string
     * arguments let callers pass long and double values alike.
     */
    private double safeDivide(String dividend, String divisor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dividend, divisor}, this, changeQuickRedirect, false, 7674, new Class[]{String.class, String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        } else if (StringUtils.isEqual(divisor, "0") || StringUtils.isEqual(divisor, "0.0")) {
            return 0.0d;
        } else {
            return new BigDecimal(dividend).divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP).doubleValue();
        }
    }

    /**
     * Returns the distance counted for one pair. The map line distance drops to 0 when
     * isDriftSpeedOutlier is false for it, and is used as is when a timestamp is not positive or
     * when the time and distance drift checks are not both exceeded. Otherwise distanceCalculator
     * is tried, and its value wins only if it is positive, passes isDriftSpeedOutlier, and, for
     * line distances under 5000, isSecondLessThanTwiceFirst holds.
     */
    private double segmentMileage(LatLonPoint s, LatLonPoint e) {
        double lineDistance;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s, e}, this, changeQuickRedirect, false, 7675, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        double gcjDistance = AmapDistanceCalculator.lineDistance(s, e);
        // Time gap of the pair, regardless of point order.
        long abs = Math.abs(s.localTime - e.localTime);
        if (!DriftSettings.isDriftSpeedOutlier(abs, gcjDistance)) {
            lineDistance = 0.0d;
        } else if (s.localTime <= 0 || e.localTime <= 0) {
            lineDistance = gcjDistance;
        } else if (!DriftSettings.isTimeDriftExceeded(abs) || !DriftSettings.isDistanceDriftExceeded(gcjDistance)) {
            lineDistance = gcjDistance;
        } else {
            double calcDistanceWithRetry = this.distanceCalculator.calcDistanceWithRetry(s, e);
            if (!(calcDistanceWithRetry > 0.0d) || !DriftSettings.isDriftSpeedOutlier(abs, calcDistanceWithRetry)) {
                lineDistance = gcjDistance;
            } else if (gcjDistance < 5000.0d && !DriftSettings.isSecondLessThanTwiceFirst(gcjDistance, calcDistanceWithRetry)) {
                lineDistance = gcjDistance;
            } else {
                lineDistance = calcDistanceWithRetry;
            }
        }
        return lineDistance;
    }
}
