/*
 * Computes an order's trip distance from track points and stores per-range user and driver
 * distance splits as JSON. Both entry points smooth the input with the segmenter and remove
 * duplicate points. They then either fall back to the estimated distance or run the point filter
 * and endpoint resolver, both built with this instance, and read trackPoints and pendingPoints
 * afterwards. When there are enough track points, a spline inserts the pending points and
 * MileageCutter splits the track. The total is the last point's running mileage, with further
 * fallbacks to the estimate. trackPoints, pendingPoints and cutJson are instance fields reused
 * across calls, and trackPoints is cleared at the start of each.
 */
package unnamed;

import com.google.gson.Gson;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.mileage.business.serviceV9.BasicSpline;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 里程计算算法
 **/
public class MileageEstimator implements MileageCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    //轨迹点
    public List<LatLonPoint> trackPoints = new ArrayList();
    /**
     * Holds the most recent serialized split from whichever path produced one; it is empty until a
     * split is made and appears in calculateDistance's summary log.
     */
    private String cutJson = "";
    //待插入点
    public List<LatLonPoint> pendingPoints = new ArrayList();

    private PointLoader trackSource = new OrderTrackPointLoader();//轨迹数据获取
    private PointSmoother segmenter = new TrackCleaner();//轨迹处理
    /**
     * Both receive this instance, and the public trackPoints and pendingPoints lists are read
     * right after they run.
     */
    private PointProcessor pointFilter = new MileageTracker(this);
    private DispatchPointProvider endpointResolver = new MileageUpdater(this);//获取最后一个点

    /**
     * 去重方法
     */
    public List<LatLonPoint> removeDuplicates(List<LatLonPoint> points) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 7743, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Keeps the first occurrence of each point in input order. What counts as a duplicate
        // depends on LatLonPoint's equals and hashCode. An empty input gives an empty list.
        Set<LatLonPoint> set = new HashSet<>();
        List<LatLonPoint> distinct = new ArrayList<>();
        for (LatLonPoint point : points) {
            if (set.add(point)) {
                distinct.add(point);
            }
        }
        return distinct;
    }


    /**
     * Dispatch variant: works on the points passed in, returns the total with a copy of
     * trackPoints, and saves a split under a fixed key, only when pending points were inserted
     * through the spline.
     */
    @Override
    public TrackCutResult calculateDispatch(List<LatLonPoint> pointList, DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pointList, dispatchInfo}, this, changeQuickRedirect, false, 7744, new Class[]{List.class, DispatchInfo.class}, TrackCutResult.class);
        if (proxy.isSupported) {
            return (TrackCutResult) proxy.result;
        }
        TrackCutResult trackCutResult = new TrackCutResult();
        // pointList must be non-empty, since get(0) throws otherwise; its first and last points
        // become the driver and user cut points.
        dispatchInfo.driverCutPoint = pointList.get(0);
        dispatchInfo.userCutPoint = pointList.get(pointList.size() - 1);
        List<LatLonPoint> afterCleanPoints = this.segmenter.smooth(pointList, dispatchInfo);
        // 去重
        afterCleanPoints = removeDuplicates(afterCleanPoints);
        this.trackPoints.clear();
        LatLonPoint lastPoint = null;
        int effectivePointNum;
        // 轨迹时长
        long trackTimeLength;
        // Duration is in whole minutes of localTime. An empty cleaned list still counts as one
        // point, so zero effective points happens only when an actual endpoint is invalid.
        if (PointValidator.isValid(dispatchInfo.actualStartPoint) && PointValidator.isValid(dispatchInfo.actualEndPoint)) {
            trackTimeLength = Math.abs(dispatchInfo.actualEndPoint.localTime - dispatchInfo.actualStartPoint.localTime) / 60000L;
            effectivePointNum = afterCleanPoints.size() == 0 ? 1 : afterCleanPoints.size();
        } else {
            effectivePointNum = 0;
            trackTimeLength = 0L;
        }
        // Sparse path: the track becomes just the planned start and the chosen end point, whose
        // running mileage is set to the estimate.
        if (DriftSettings.isSparseWithLongGap(effectivePointNum, trackTimeLength) && dispatchInfo.estimateDistance > 0.0) {
            if (dispatchInfo.endPoint != null) {
                lastPoint = dispatchInfo.endPoint;
            } else {
                lastPoint = dispatchInfo.actualEndPoint;
            }
            lastPoint.setCurMileage(dispatchInfo.estimateDistance);
            this.trackPoints.add(dispatchInfo.startPoint);
            this.trackPoints.add(lastPoint);
        } else {
            // 常规轨迹打点
            this.pointFilter.process(afterCleanPoints, dispatchInfo);
            lastPoint = this.endpointResolver.getDispatchPoint(dispatchInfo);
            // Unlike calculateDistance, the split here is computed only when pending points exist.
            if (this.trackPoints.size() > 3 && this.pendingPoints.size() != 0) {
                // The spline is fitted to trackPoints and each pending point is inserted through
                // it. pendingPoints is then cleared so a later call does not insert them again.
                BasicSpline basicSpline = new BasicSpline(this.trackPoints);
                basicSpline.fitSplines();
                for (LatLonPoint latLonPoint : this.pendingPoints) {
                    basicSpline.insertPoint(latLonPoint);
                }
                this.pendingPoints.clear();
                TrackCutResult trackCutResult2 = new MileageCutter().calculate(
                        this.trackPoints, dispatchInfo.userEndTimeCutPointList, dispatchInfo.driverEndTimeCutPointList,
                        dispatchInfo.userFreeTerm, dispatchInfo.driverFreeTerm);
                this.cutJson = new Gson().toJson(trackCutResult2);
                LocalConfigStore.saveOrderComputeResult("1010", this.cutJson);
            }
        }
        // 首尾点偏差距离
        double startDeviate = -1.0d;
        double endDeviate = -1.0d;
        // Both deviations stay at -1, which fails the near checks, when there are no cleaned
        // points or either planned endpoint is missing; otherwise they are divided by 1000 and
        // compared with 1.
        if (afterCleanPoints.size() > 0 && dispatchInfo.startPoint != null && dispatchInfo.endPoint != null) {
            startDeviate = DistanceProvider.lineDistance(afterCleanPoints.get(0), dispatchInfo.startPoint) / 1000.0d;
            endDeviate = DistanceProvider.lineDistance(afterCleanPoints.get(afterCleanPoints.size() - 1), dispatchInfo.endPoint) / 1000.0d;
        }
        // 首尾是否未偏离1公里
        boolean startPointNear = startDeviate >= 0 && startDeviate <= 1;
        boolean endPointsNear = endDeviate >= 0 && endDeviate <= 1;

        // Example: both ends within 1, 10 effective points, 12 minutes and a positive estimate
        // give true, and the track is replaced by the planned start and end with the estimate as
        // mileage.
        boolean pointsDiff = startPointNear && endPointsNear && effectivePointNum > 1 && effectivePointNum < 20 && trackTimeLength > 5 && dispatchInfo.estimateDistance > 0.0;
        //干预
        if (pointsDiff) {
            if (dispatchInfo.endPoint != null) {
                lastPoint = dispatchInfo.endPoint;
            } else {
                lastPoint = dispatchInfo.actualEndPoint;
            }
            lastPoint.setCurMileage(dispatchInfo.estimateDistance);
            this.trackPoints.clear();
            this.trackPoints.add(dispatchInfo.startPoint);
            this.trackPoints.add(dispatchInfo.endPoint);
        }

        // The total is the running mileage stored on whichever point ended up as lastPoint.
        double totalSum = lastPoint != null ? lastPoint.getCurMileage() : 0.0;
        // Below 100, the estimate wins when the raw point count is under 80% of one point per 2000
        // of actual trip time. Example: a trip span of 600000 expects 300 points, so fewer than
        // 240 raw points switch to the estimate.
        if (totalSum < 100) {
            if (dispatchInfo.actualEndPoint != null && dispatchInfo.actualStartPoint != null) {
                long tripDuration = dispatchInfo.actualEndPoint.time - dispatchInfo.actualStartPoint.time;//订单整体执行时长
                if (pointList.size() < (tripDuration / 2000D) * 0.8) {
                    totalSum = dispatchInfo.estimateDistance;
                }
            }
        }
        trackCutResult.totalDistance = totalSum;
        // Copied, so later clears of trackPoints leave the returned list unchanged.
        trackCutResult.pointList = new ArrayList<>(trackPoints);
        return trackCutResult;
    }


    /**
     * 调度计算
     *
     * @param orderId
     * @param dispatchInfo
     * @return 总里程
     */
    @Override
    public double calculateDistance(String orderId, DispatchInfo dispatchInfo) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId, dispatchInfo}, this, changeQuickRedirect, false, 7745, new Class[]{String.class, DispatchInfo.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // 最后一个点
        LatLonPoint lastPoint = null;
        List<LatLonPoint> updatedPoints = null;
        // 会话键：订单号-订单阶段
        String sessionKey = orderId + "-" + OrderStatus.START_SERVICE.getValue();
        List<LatLonPoint> traceData = null;
        try {
            // A null list fails at the size check at the latest, and the catch then returns the
            // estimate.
            traceData = trackSource.loadPoints(orderId);

            int code = TrackClassifier.classifyTrack(traceData);
            LocalConfigStore.setCheatTrace(code);
            if (traceData.size() > 0) {
                dispatchInfo.driverCutPoint = traceData.get(0);
                dispatchInfo.userCutPoint = traceData.get(traceData.size() - 1);
            }
            updatedPoints = segmenter.smooth(traceData, dispatchInfo);
            LogHelper.logDebugCode(sessionKey, 14, "segment " + updatedPoints.size());
            // 去重
            updatedPoints = removeDuplicates(updatedPoints);
            LogHelper.logDebugCode(sessionKey, 14, "removeDuplication " + updatedPoints.size());
            this.trackPoints.clear();
            // 轨迹点数
            int effectivePointNum;
            // 轨迹时长
            long trackTimeLength;
            // Same duration and point-count rules as in calculateDispatch.
            if (PointValidator.isValid(dispatchInfo.actualStartPoint) && PointValidator.isValid(dispatchInfo.actualEndPoint)) {
                trackTimeLength = Math.abs(dispatchInfo.actualEndPoint.localTime - dispatchInfo.actualStartPoint.localTime) / 60000L;
                effectivePointNum = updatedPoints.size() == 0 ? 1 : updatedPoints.size();
            } else {
                effectivePointNum = 0;
                trackTimeLength = 0;
            }
            // 轨迹点稀疏时使用预估里程
            if (DriftSettings.isSparseWithLongGap(effectivePointNum, trackTimeLength) && dispatchInfo.estimateDistance > 0.0) {
                DriftSettings.reportDuplicatePoints(orderId);
                if (dispatchInfo.endPoint != null) {
                    lastPoint = dispatchInfo.endPoint;
                } else {
                    lastPoint = dispatchInfo.actualEndPoint;
                }
                // The estimate is written to the end point only when isDriftSpeedOutlier accepts
                // it for the trip minutes converted back to milliseconds; otherwise the end point
                // keeps its own mileage.
                if (DriftSettings.isDriftSpeedOutlier(trackTimeLength * 60000L, dispatchInfo.estimateDistance)) {
                    lastPoint.setCurMileage(dispatchInfo.estimateDistance);
                }
                // Replaces any stored split for this order with one derived from the estimate.
                estimateLocally(orderId, dispatchInfo);
            } else {
                //常规轨迹打点
                pointFilter.process(updatedPoints, dispatchInfo);
                //获取最后一个点
                lastPoint = endpointResolver.getDispatchPoint(dispatchInfo);
                LogHelper.logDebugCode(sessionKey, 14, "lastPoint " + lastPoint.getCurMileage() + " " + this.trackPoints.size() + " " + this.pendingPoints.size());
                // With more than three track points the split is always computed and saved under
                // the order id; spline insertion happens only when pending points exist.
                if (this.trackPoints.size() > 3) {
                    if (this.pendingPoints.size() != 0) {
                        BasicSpline basicSpline = new BasicSpline(this.trackPoints);//以轨迹点初始化样条
                        basicSpline.fitSplines();//拟合
                        for (LatLonPoint latLonPoint : this.pendingPoints) {
                            basicSpline.insertPoint(latLonPoint);
                        }
                        this.pendingPoints.clear();
                    }
                    TrackCutResult trackCutResult = new MileageCutter().calculate(this.trackPoints, dispatchInfo.userEndTimeCutPointList, dispatchInfo.driverEndTimeCutPointList,
                            dispatchInfo.userFreeTerm, dispatchInfo.driverFreeTerm);
                    this.cutJson = new Gson().toJson(trackCutResult);
                    LocalConfigStore.saveOrderComputeResult(orderId, this.cutJson);
                    LogHelper.logDebugCode(sessionKey, 14, "normal_cut," + this.cutJson + "MileageService5.9.0");
                }
            }

            // 首尾点偏差距离
            double startDeviate = -1.0D;
            double endDeviate = -1.0D;
            boolean pointsDiff;
            // Unlike calculateDispatch, the point-count, duration and estimate conditions are
            // checked before any deviation is measured.
            if (effectivePointNum > 1 && effectivePointNum < 20 && trackTimeLength > 5 && dispatchInfo.estimateDistance > 0.0 && updatedPoints.size() > 0 && dispatchInfo.startPoint != null && dispatchInfo.endPoint != null) {
                startDeviate = DistanceProvider.lineDistance(updatedPoints.get(0), dispatchInfo.startPoint) / 1000.0D;
                endDeviate = DistanceProvider.lineDistance(updatedPoints.get(updatedPoints.size() - 1), dispatchInfo.endPoint) / 1000.0D;
                // 首尾是否未偏离1公里
                boolean startPointNear = startDeviate >= 0 && startDeviate <= 1;
                boolean endPointsNear = endDeviate >= 0 && endDeviate <= 1;
                pointsDiff = startPointNear && endPointsNear;
            } else {
                pointsDiff = false;
            }
            // 首尾点均未偏离1公里时使用预估里程
            if (pointsDiff) {
                if (dispatchInfo.endPoint != null) {
                    lastPoint = dispatchInfo.endPoint;
                } else {
                    lastPoint = dispatchInfo.actualEndPoint;
                }
                if (DriftSettings.isDriftSpeedOutlier(trackTimeLength * 60000L, dispatchInfo.estimateDistance)) {
                    lastPoint.setCurMileage(dispatchInfo.estimateDistance);
                }
                estimateLocally(orderId, dispatchInfo);
            }
            double totalSum = lastPoint != null ? lastPoint.getCurMileage() : 0.0;
            // 清洗后保留的轨迹点过少，使用预估
            boolean devIsLast = (updatedPoints.size() == 0 || traceData.size() / updatedPoints.size() > 4) && traceData.size() > 200;
            if (devIsLast && totalSum < dispatchInfo.estimateDistance) {
                totalSum = dispatchInfo.estimateDistance;
                estimateLocally(orderId, dispatchInfo);
            }

            LogHelper.logDebugCode(sessionKey, 14, traceData.size() + "," + updatedPoints.size() + "," + totalSum + "," + this.cutJson + "MileageService5.9.0");

            // 存储累计结果
            if (dispatchInfo != null && dispatchInfo.actualEndPoint != null && dispatchInfo.actualStartPoint != null) {
                // The timestamped variant also stores the actual trip duration taken from the
                // endpoints' time fields.
                LocalConfigStore.saveTotalMeterWithTimestamp(sessionKey, totalSum, traceData.size(), updatedPoints.size(), dispatchInfo.actualEndPoint.time - dispatchInfo.actualStartPoint.time);
            } else {
                LocalConfigStore.saveTotalMeter(sessionKey, totalSum, traceData.size(), updatedPoints.size());
            }
            // Saving the last point is best effort; an exception here is printed and the total is
            // still returned.
            try {
                FilteredPointStore.saveLastPoint(sessionKey, lastPoint);
            } catch (Exception exp1) {
                exp1.printStackTrace();
            }
            // 漂移日志开关打开时记录完整轨迹
            if (!(!DriftSettings.isDriftLogEnabled() || DebugSwitch.isEnabled())) {
                // Field order: planned start, planned end, actual start, actual end, then every
                // raw point, each comma-separated; a missing endpoint leaves an empty field.
                StringBuilder traceBuilder = new StringBuilder();
                if (dispatchInfo.startPoint != null) {
                    traceBuilder.append(dispatchInfo.startPoint.toJsonString());
                }
                traceBuilder.append(",");
                if (dispatchInfo.endPoint != null) {
                    traceBuilder.append(dispatchInfo.endPoint.toJsonString());
                }
                traceBuilder.append(",");
                if (dispatchInfo.actualStartPoint != null) {
                    traceBuilder.append(dispatchInfo.actualStartPoint.toJsonString());
                }
                traceBuilder.append(",");
                if (dispatchInfo.actualEndPoint != null) {
                    traceBuilder.append(dispatchInfo.actualEndPoint.toJsonString());
                }
                traceBuilder.append(",");
                for (int i = 0; i < traceData.size(); i++) {
                    traceBuilder.append(traceData.get(i).toJsonString());
                    traceBuilder.append(",");
                }
                if (traceBuilder.length() > 0) {
                    //去掉最后一个逗号
                    traceBuilder.setLength(traceBuilder.length() - 1);
                }
                FileLogger.debug("order_" + sessionKey, traceBuilder.toString());
                LogHelper.logWarn("order_" + sessionKey, traceBuilder.toString());
            }
            return totalSum;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logDebugCode(sessionKey, 15, e.getMessage() + "MileageService5.9.0");
            return dispatchInfo.estimateDistance;
        } finally {
            // Runs on every exit, after the return value is fixed, and empties the loaded list and
            // the cleaned list.
            if (traceData != null) {
                traceData.clear();
            }
            if (updatedPoints != null) {
                updatedPoints.clear();
            }
        }
    }


    /**
     * 以预估里程生成用户端和司机端的切割结果
     *
     * @param orderId
     * @param dispatchInfo
     */
    private void estimateLocally(String orderId, DispatchInfo dispatchInfo) {
        if (PatchProxy.proxy(new Object[]{orderId, dispatchInfo}, this, changeQuickRedirect, false, 7746, new Class[]{String.class, DispatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The split comes from the estimate alone. TimeShareMileageCutter.splitDistance receives
        // each side's free distance, the estimate and the actual start and end times, so both
        // actual endpoints must be non-null.
        TrackCutResult trackCutResult = new TrackCutResult();
        trackCutResult.totalDistance = dispatchInfo.estimateDistance;
        trackCutResult.userCutResult = TimeShareMileageCutter.splitDistance(
                dispatchInfo.userFreeTerm, dispatchInfo.estimateDistance,
                dispatchInfo.actualStartPoint.localTime, dispatchInfo.actualEndPoint.localTime,
                dispatchInfo.userEndTimeCutPointList
        );
        trackCutResult.driverCutResult = TimeShareMileageCutter.splitDistance(
                dispatchInfo.driverFreeTerm, dispatchInfo.estimateDistance,
                dispatchInfo.actualStartPoint.localTime, dispatchInfo.actualEndPoint.localTime,
                dispatchInfo.driverEndTimeCutPointList
        );
        // Overwrites cutJson and the saved result for this order, so a split stored earlier in the
        // same calculateDistance call is replaced.
        this.cutJson = new Gson().toJson(trackCutResult);
        LocalConfigStore.saveOrderComputeResult(orderId, this.cutJson);
        LogHelper.logDebugCode(orderId, 14, "local_estimate_cut," + this.cutJson + "MileageService5.9.0");
    }
}
