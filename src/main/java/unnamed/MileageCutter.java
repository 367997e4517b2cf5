/*
 * Splits the distance along a track into time ranges bounded by cut timestamps, once for the user
 * side and once for the driver side. calculate walks consecutive point pairs in list order. It
 * skips pairs with zero distance or zero elapsed time, adds every other pair to a running total
 * and stores that total on the point. With no free distance on either side, addPlainSegment
 * spreads each pair across the ranges it spans in proportion to time. Otherwise addFreeSegment
 * does the same for distance past the free distance, after first finding the moment the free
 * distance ran out. DistanceState and SegmentState carry the current range between calls, so pairs
 * must arrive in track order.
 */
package unnamed;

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
 * 轨迹分割处理类
 **/
public class MileageCutter {

    /**
     * Passed to every PatchProxy.proxy call below; each method first asks the proxy and returns
     * its result instead of running its own body when isSupported is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by pointMileage, for a second distance measurement when both the time gap and the
     * straight distance exceed their drift limits.
     */
    PairDistanceCalculator calculator = new PairDistanceCalculator();


    /**
     * A list of n cut timestamps yields n+1 ranges, the last one open-ended after the final
     * timestamp. Both cut lists must be non-null whenever there are at least two points, because
     * their sizes are read before the loop.
     */
    public TrackCutResult calculate(List<LatLonPoint> pointLst,
                                    ArrayList<Long> userEndTimeCutPointList,
                                    ArrayList<Long> driverEndTimeCutPointList,
                                    double userFreeTerm,
                                    double driverFreeTerm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pointLst, userEndTimeCutPointList, driverEndTimeCutPointList, new Double(userFreeTerm), new Double(driverFreeTerm)}, this, changeQuickRedirect, false, 7738, new Class[]{List.class, ArrayList.class, ArrayList.class, Double.TYPE, Double.TYPE}, TrackCutResult.class);
        if (proxy.isSupported) {
            return (TrackCutResult) proxy.result;
        }
        TrackCutResult trackCutResult = new TrackCutResult();
        // Fewer than two points gives a zero total, and both cut results stay as TrackCutResult
        // constructed them.
        if (pointLst == null || pointLst.size() < 2) {
            trackCutResult.totalDistance = 0;
        } else {
            LatLonPoint latLonPoint = null;
            // A free distance on either side sends both sides through addFreeSegment; only when
            // both are zero is addPlainSegment used.
            boolean needUserCut = userFreeTerm != 0 || driverFreeTerm != 0;
            double trackDistance = 0;
            DistanceState userDistanceState = new DistanceState();
            SegmentState userSegmentState = new SegmentState();
            DistanceState driverDistanceState = new DistanceState();
            SegmentState driverSegmentState = new SegmentState();
            // 用户切割里程结果
            double[] userCutedDistance = new double[userEndTimeCutPointList.size() + 1];
            // 司机切割里程结果
            double[] driverCutedDistance = new double[driverEndTimeCutPointList.size() + 1];
            int i = 0;
            while (i < pointLst.size()) {
                LatLonPoint currentLatLonPoint = pointLst.get(i);
                if (latLonPoint != null) {
                    // 两个点间的距离
                    double segmentDistance = pointMileage(latLonPoint, currentLatLonPoint);
                    // pointMileage also returns zero for pairs that fail its drift check. Keeping
                    // the previous point as the anchor means the next point is measured from it,
                    // and the discarded point never enters the total.
                    if (segmentDistance == 0) {
                        currentLatLonPoint = latLonPoint;
                    } else {
                        long currentTime = currentLatLonPoint.localTime;
                        long lastTime = latLonPoint.localTime;
                        // Zero elapsed time is skipped the same way; it would otherwise give a
                        // zero divisor to the time ratios in the split methods.
                        if (currentTime - lastTime == 0) {
                            currentLatLonPoint = latLonPoint;
                        } else {
                            // 累计里程
                            trackDistance += segmentDistance;
                            if (needUserCut) {
                                // 配置了免费里程的情况
                                if (trackDistance > userFreeTerm) {
                                    // Example: with userFreeTerm 1000 and the total going from 900
                                    // to 1100 on this pair, this is the first call for the user
                                    // side, and addFreeSegment keeps only the 100 past the limit.
                                    addFreeSegment(userSegmentState, trackDistance, currentTime, segmentDistance, lastTime, userFreeTerm,
                                            userEndTimeCutPointList, userCutedDistance, trackCutResult.userCutResult);
                                }
                                if (trackDistance > driverFreeTerm) {
                                    addFreeSegment(driverSegmentState, trackDistance, currentTime, segmentDistance, lastTime, driverFreeTerm,
                                            driverEndTimeCutPointList, driverCutedDistance, trackCutResult.driverCutResult);
                                }

                            } else if (!needUserCut) {
                                // 用户和司机都没有免费里程，直接累加距离
                                addPlainSegment(userDistanceState, currentTime, segmentDistance, lastTime, userEndTimeCutPointList, userCutedDistance);
                                addPlainSegment(driverDistanceState, currentTime, segmentDistance, lastTime, driverEndTimeCutPointList, driverCutedDistance);
                            }
                            // The point that receives the running total becomes the next anchor,
                            // so each accepted point carries the mileage up to itself.
                            currentLatLonPoint.setCurMileage(trackDistance);
                        }
                    }
                }
                i++;
                // The anchor becomes the current point, or stays the earlier anchor when the pair
                // was skipped above.
                latLonPoint = currentLatLonPoint;
            }
            trackCutResult.totalDistance = trackDistance;

            // 配置了免费里程时，从免费里程结束所在区间起重新组织用户端和司机端切割结果
            if(needUserCut) {
                // cutIndex is the range in which the free distance ran out, and earlier ranges are
                // dropped. Example: 3 cut points give 4 ranges, and a cutIndex of 1 keeps the 3
                // ranges from index 1 on. If the free distance is never passed, cutIndex stays 0
                // and all ranges are kept, each still zero.
                int userRangeCount = userEndTimeCutPointList.size() + 1 - userSegmentState.cutIndex;
                trackCutResult.userCutResult.cutedDistance = new double[userRangeCount];
                for (int i1 = 0; i1 < userRangeCount; i1++) {
                    trackCutResult.userCutResult.cutedDistance[i1] = userCutedDistance[userSegmentState.cutIndex + i1];
                }
                // The driver side is trimmed independently, so the two results can start at
                // different ranges and differ in length.
                int driverRangeCount = driverEndTimeCutPointList.size() + 1 - driverSegmentState.cutIndex;

                trackCutResult.driverCutResult.cutedDistance = new double[driverRangeCount];
                for (int i1 = 0; i1 < driverRangeCount; i1++) {
                    trackCutResult.driverCutResult.cutedDistance[i1] = driverCutedDistance[driverSegmentState.cutIndex + i1];
                }
            } else {
                // Without free distance the full arrays are used, one entry per range starting
                // from the first.
                trackCutResult.userCutResult.cutedDistance = userCutedDistance;
                trackCutResult.driverCutResult.cutedDistance = driverCutedDistance;
            }
        }
        return trackCutResult;
    }

    /**
     * 分割轨迹片段，并放入缓存数组
     * 获取此段轨迹切割后在预设时间区间内的距离
     */
    private void addPlainSegment(DistanceState distanceState, long currentTime, double segmentDistance, long lastTime,
                                 ArrayList<Long> userEndTimeCutPointList, double[] userCutedDistance) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{distanceState, new Long(currentTime), new Double(segmentDistance), new Long(lastTime), userEndTimeCutPointList, userCutedDistance}, this, changeQuickRedirect, false, 7739, new Class[]{DistanceState.class, Long.TYPE, Double.TYPE, Long.TYPE, ArrayList.class, double[].class}, Void.TYPE);
        // With no cut points this side records nothing per range; the pair is still counted in
        // totalDistance by the caller.
        if (proxyResult.isSupported || userEndTimeCutPointList == null || userEndTimeCutPointList.size() == 0) {
            return;
        }
        // Once a pair has crossed the last cut point, inSegment is false and index equals the list
        // size, so every later pair goes to the final open-ended range.
        if (!distanceState.inSegment) {
            // 在预设时间区间外
            userCutedDistance[distanceState.index] = userCutedDistance[distanceState.index] + segmentDistance;
            return;
        }
        // Example: cut points [100, 200] and a 30 m pair from time 50 to 250. The first range gets
        // (100-50)/200 = 0.25, or 7.5 m. The loop gives the second range (200-100)/200 = 0.5, or
        // 15 m. The last range takes the remaining 7.5 m.
        if (currentTime > userEndTimeCutPointList.get(distanceState.index)) {
            // 上个点到预设时间点的时长
            long modeTime1 = userEndTimeCutPointList.get(distanceState.index) - lastTime;
            // 轨迹的持续时间
            long modeTime2 = currentTime - lastTime;
            // 此轨迹切割后在预设时间1内的距离
            double iDistance = divideDecimal(Long.toString(modeTime1), Long.toString(modeTime2)) * segmentDistance;
            // divideDecimal rounds the ratio to two decimals, so the shares are approximate; the
            // final remainder step absorbs the rounding for the last range the pair reaches.
            userCutedDistance[distanceState.index] = userCutedDistance[distanceState.index] + iDistance;
            distanceState.index++;
            // 此轨迹在预设时间1前后的距离和
            double assignedDistance = iDistance + 0;
            // Each pass handles one more range that the pair reaches, until the pair ends inside a
            // range or runs past the last cut point.
            while (distanceState.index <= userEndTimeCutPointList.size()) {
                // 最后一个预设时间点
                if (distanceState.index == userEndTimeCutPointList.size()) {
                    // 最后一个预设时间点后的距离=原轨迹距离-预设时间1前后轨迹距离和
                    userCutedDistance[distanceState.index] = segmentDistance - assignedDistance;
                    // The open-ended range was never written before, because index only moves
                    // forward, so assigning instead of adding loses nothing.
                    distanceState.inSegment = false;
                    return;
                } else if (currentTime <= userEndTimeCutPointList.get(distanceState.index)) {
                    // 剩余距离等于此轨迹距离减去已经分配距离
                    userCutedDistance[distanceState.index] = segmentDistance - assignedDistance;
                    // The pair ends inside this newly entered range, which gets whatever the
                    // earlier ranges did not take.
                    distanceState.inSegment = true;
                    return;
                } else {
                    // 预设时间点间距离
                    long rangeTime = userEndTimeCutPointList.get(distanceState.index) - userEndTimeCutPointList.get(distanceState.index - 1);
                    double iDistance2 = divideDecimal(Long.toString(rangeTime), Long.toString(modeTime2)) * segmentDistance;
                    userCutedDistance[distanceState.index] = userCutedDistance[distanceState.index] + iDistance2;
                    distanceState.index++;
                    assignedDistance += iDistance2;
                }
            }
        } else {
            // 轨迹在一个时间区间内，直接累加轨迹的距离进缓存数组
            userCutedDistance[distanceState.index] = userCutedDistance[distanceState.index] + segmentDistance;
        }
    }

    /**
     * @param segmentState      订单分割状态
     * @param trackDistance     截至当前轨迹点的累计里程
     * @param currentTime       当前轨迹点的timestamp
     * @param segmentDistance   两点间的距离
     * @param hireFreeTime      上个点的时间戳
     * @param freeTerm          免费里程
     * @param endTimeCutPoints  切割结束时点
     * @param cutedDistances    各时间区间的切割里程
     * @param userCutedDistance 订单切割结果
     */
    private void addFreeSegment(SegmentState segmentState, double trackDistance, long currentTime, double segmentDistance,
                                long hireFreeTime, double freeTerm, ArrayList<Long> endTimeCutPoints, double[] cutedDistances, CutedResult userCutedDistance) {
        // The javadoc's hireFreeTime is the previous point's time on entry. On the first cut it is
        // moved forward to the moment the free distance ended.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{segmentState, new Double(trackDistance), new Long(currentTime), new Double(segmentDistance), new Long(hireFreeTime), new Double(freeTerm), endTimeCutPoints, cutedDistances, userCutedDistance}, this, changeQuickRedirect, false, 7740, new Class[]{SegmentState.class, Double.TYPE, Long.TYPE, Double.TYPE, Long.TYPE, Double.TYPE, ArrayList.class, double[].class, CutedResult.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 当前点的时间戳与上个点时间戳的差值，单位毫秒
        long modeTime = currentTime - hireFreeTime;
        if (segmentState.inSegment) {
            // Runs once per side, on the first pair whose running total passes freeTerm. Example:
            // a 200 m pair from t=0 to t=1000, with the total going from 900 to 1100 and freeTerm
            // 1000. The over-run of 100 is 0.5 of the pair, so modeTime becomes 500 and the free
            // distance ended at t=500, which is stored on the result.
            if (segmentState.firstCut) {
                // 首次超出免费里程：按比例求出免费里程结束的时刻
                modeTime = (long) (modeTime * divideDecimal(Double.toString(trackDistance - freeTerm), Double.toString(segmentDistance)));
                hireFreeTime = currentTime - modeTime;
                userCutedDistance.hireFreeTime = hireFreeTime;
                // With no cut points, only the end moment is recorded for this pair. Later pairs
                // skip this block and add to the single range at index 0 through the index check
                // below.
                if (endTimeCutPoints == null || endTimeCutPoints.size() == 0) {
                    segmentState.firstCut = false;
                    return;
                }
                // From here on, segmentDistance and hireFreeTime describe only the part of the
                // pair after the free distance ran out.
                segmentDistance = trackDistance - freeTerm;
                // Skips cut points at or before the free-distance end moment. The first later one
                // becomes cutIndex, where the returned ranges will start. If none is later, index
                // reaches the list size and the check below sets cutIndex.
                while (true) {
                    if (segmentState.index >= endTimeCutPoints.size()) {
                        break;
                    }
                    if (userCutedDistance.hireFreeTime < endTimeCutPoints.get(segmentState.index)) {
                        segmentState.cutIndex = segmentState.index;
                        break;
                    } else {
                        segmentState.index++;
                    }
                }
                segmentState.firstCut = false;
            }
            // Past all cut points everything goes to the final open-ended range, and cutIndex
            // follows index so the trimmed result holds just that range.
            if (segmentState.index >= endTimeCutPoints.size()) {
                segmentState.cutIndex = segmentState.index;
                cutedDistances[segmentState.index] = cutedDistances[segmentState.index] + segmentDistance;
            } else if (currentTime > endTimeCutPoints.get(segmentState.index)) {
                // 出预设时间区间
                long timeMinus = endTimeCutPoints.get(segmentState.index) - hireFreeTime;
                // 此轨迹切割后在预设时间1内的距离
                double iDistance = divideDecimal(Long.toString(timeMinus), Long.toString(modeTime)) * segmentDistance;
                // Same time-proportional split as addPlainSegment. On the first cut it is measured
                // from the moment the free distance ended rather than from the previous point.
                cutedDistances[segmentState.index] = cutedDistances[segmentState.index] + iDistance;
                segmentState.index++;
                // 此轨迹在预设时间1前后的距离和
                double assignedDistance = iDistance + 0;
                // Walks forward through the ranges the remaining distance reaches, ending inside a
                // range or past the last cut point.
                while (segmentState.index <= endTimeCutPoints.size()) {
                    // 最后一个预设时间点
                    if (segmentState.index == endTimeCutPoints.size()) {
                        // 最后一个预设时间点后的距离=原轨迹距离-预设时间1前后轨迹距离和
                        cutedDistances[segmentState.index] = segmentDistance - assignedDistance;
                        segmentState.inSegment = false;
                        return;
                    } else if (currentTime <= endTimeCutPoints.get(segmentState.index)) {
                        // 剩余距离等于此轨迹距离减去已经分配距离
                        cutedDistances[segmentState.index] = segmentDistance - assignedDistance;
                        // The range was just entered for the first time, so assigning the
                        // remainder is the same as adding it.
                        segmentState.inSegment = true;
                        return;
                    } else {
                        // 预设时间点间距离
                        long rangeTime = endTimeCutPoints.get(segmentState.index) - endTimeCutPoints.get(segmentState.index - 1);
                        // A fully covered range gets its duration's share of modeTime, which on a
                        // first cut is the shortened duration after the free distance ended.
                        double iDistance2 = divideDecimal(Long.toString(rangeTime), Long.toString(modeTime)) * segmentDistance;
                        cutedDistances[segmentState.index] = cutedDistances[segmentState.index] + iDistance2;
                        segmentState.index++;
                        assignedDistance += iDistance2;
                    }
                }
            } else {
                // 轨迹在一个时间区间内，直接累加轨迹的距离进缓存数组
                cutedDistances[segmentState.index] = cutedDistances[segmentState.index] + segmentDistance;
            }
        } else {
            // 在预设时间区间外
            cutedDistances[segmentState.index] = cutedDistances[segmentState.index] + segmentDistance;
        }

    }

    /**
     * 两点之间的里程计算
     */
    private double pointMileage(LatLonPoint lastLat, LatLonPoint currentLat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lastLat, currentLat}, this, changeQuickRedirect, false, 7742, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // Straight-line distance between the two points, used unless the second measurement below
        // replaces it.
        double mileage = DistanceProvider.lineDistance(lastLat, currentLat);
        // The absolute gap means the order of the two timestamps does not matter.
        long modeTime = Math.abs(lastLat.localTime - currentLat.localTime);
        // When isDriftSpeedOutlier returns false the pair is worth zero, and calculate then treats
        // it as a skipped pair.
        if (!DriftSettings.isDriftSpeedOutlier(modeTime, mileage)) {
            return 0;
        }
        // The second measurement is attempted only when both timestamps are positive and both the
        // time gap and the straight distance pass their drift-exceeded checks.
        if (lastLat.localTime > 0 && currentLat.localTime > 0) {
            if (DriftSettings.isTimeDriftExceeded(modeTime) && DriftSettings.isDistanceDriftExceeded(mileage)) {
                double pairMileage = calculator.calcDistanceWithRetry(lastLat, currentLat);
                // The second distance replaces the straight one only if it is positive and passes
                // the same speed check. When the straight distance is under 5000 it must also
                // satisfy isSecondLessThanTwiceFirst; from 5000 up that last test is skipped.
                if (pairMileage > 0 && DriftSettings.isDriftSpeedOutlier(modeTime, pairMileage) && (!(mileage < 5000) || DriftSettings.isSecondLessThanTwiceFirst(mileage, pairMileage))) {
                    return pairMileage;
                }
            }
        }
        return mileage;
    }


    /**
     * 除法,
     *
     * @param num1 　被除数
     * @param num2 　除数
     * @return 　商 　四舍五入取两位小数
     */
    private double divideDecimal(String num1, String num2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{num1, num2}, this, changeQuickRedirect, false, 7741, new Class[]{String.class, String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // Long.toString and Double.toString write zero as exactly these strings, so a zero divisor
        // from the callers returns 0 instead of reaching BigDecimal.divide, which throws on zero.
        if (StringUtils.isEqual(num2, "0") || StringUtils.isEqual(num2, "0.0")) {
            return 0.0d;
        }
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        // Rounds half-up to two decimals: 1 / 3 gives 0.33 and 2 / 3 gives 0.67.
        return b1.divide(b2, 2, RoundingMode.HALF_UP).doubleValue();
    }


    /**
     * Per-side cursor for addPlainSegment: index is the range currently receiving distance, and
     * inSegment turns false once index reaches the range after the last cut point.
     */
    public class DistanceState {
        int index;
        boolean inSegment = true;

        private DistanceState() {
        }
    }

    /**
     * Per-side cursor for addFreeSegment. index and inSegment work as in DistanceState. firstCut
     * stays true until the free distance is first passed, and cutIndex is the first range kept in
     * the final result.
     */
    public class SegmentState {
        int cutIndex;
        int index;
        boolean inSegment = true;
        boolean firstCut = true;

        private SegmentState() {
        }
    }
}
