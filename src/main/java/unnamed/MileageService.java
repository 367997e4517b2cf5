/*
 * Computes an order's trip mileage from its GPS track. Raw points are smoothed, de-duplicated and
 * checked for China bounds. Sparse or near-planned short tracks then fall back to
 * info.estimateDistance, and the rest go through drift correction, last-point resolution and
 * spline insertion. Besides the mileage, each path stores a per-period cut result as JSON through
 * LocalConfigStore. One instance keeps per-call state in pathPoints, pendingPoints and lastJson,
 * so calls on it must not overlap.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.mileage.business.serviceV10.BasicSpline;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 计算服务
 */
public class MileageService implements MileageCalculator {

    /**
     * When this is non-null, each method first passes its arguments to PatchProxy.proxy, and a
     * result marked isSupported is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<LatLonPoint> pathPoints = new ArrayList<>();// 最终结果
    public List<LatLonPoint> pendingPoints = new ArrayList<>();// 待插值点
    private String lastJson = "";                  //运单最后一次计算的切割结果
    private PointLoader trackReader = new TrackPointRepository();
    private PointSmoother segmentFilter = new TrackSegmenterImpl();
    /**
     * Both helpers are given this instance, and the code right after their calls reads pathPoints
     * and pendingPoints.
     */
    private PointProcessor driftCorrector = new TrackFillerImpl(this);
    private DispatchPointProvider lastPointLocator = new TrackMileageMatcher(this);

    // 去重
    public List<LatLonPoint> removeDuplicates(List<LatLonPoint> allPoints) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{allPoints}, this, changeQuickRedirect, false, 7676, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Keeps the first occurrence of each point, as judged by LatLonPoint equals and hashCode,
        // in input order. For example, A,B,A,C gives A,B,C.
        Set<LatLonPoint> removeDuplicateSet = new HashSet<LatLonPoint>();
        List<LatLonPoint> removeDuplicatePoints = new ArrayList<LatLonPoint>();
        for (LatLonPoint llPoint : allPoints) {
            if (removeDuplicateSet.add(llPoint)) {
                removeDuplicatePoints.add(llPoint);
            }
        }
        return removeDuplicatePoints;
    }

    @Override
    public TrackCutResult calculateDispatch(final List<LatLonPoint> points, final DispatchInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{points, info}, this, changeQuickRedirect, false, 7677, new Class[]{List.class, DispatchInfo.class}, TrackCutResult.class);
        if (proxyResult.isSupported) {
            return (TrackCutResult) proxyResult.result;
        }

        TrackCutResult result = new TrackCutResult();

        // points must not be empty, since get(0) throws otherwise. The first and last raw points
        // become the driver and user cut points before smoothing.
        info.driverCutPoint = points.get(0);
        info.userCutPoint = points.get(points.size() - 1);

        // 分段过滤
        List<LatLonPoint> filteredPoints = segmentFilter.smooth(points, info);
        // 去重
        filteredPoints = removeDuplicates(filteredPoints);

        // pathPoints carries over between calls on this instance, so it is reset before the new
        // path is built.
        pathPoints.clear();

        double curMileage = 0;
        int needProcessCount = 0;
        long driftTrackTimeCost = 0;

        LatLonPoint lastPoint = null;
        if (ChinaBounds.isInChina(info.actualStartPoint) && ChinaBounds.isInChina(info.actualEndPoint)) {
            // needProcessCount stays 0 unless both actual ends are in China, in which case it is
            // the filtered count, at least 1. The span is in whole minutes by integer division, so
            // 150000 ms gives 2.
            driftTrackTimeCost = (Math.abs(info.actualEndPoint.localTime - info.actualStartPoint.localTime)) / 60000;
            if (filteredPoints.size() == 0) {
                needProcessCount = 1;
            } else {
                needProcessCount = filteredPoints.size();
            }
        }

        // 稀疏轨迹，使用预估里程
        if (DriftSettings.isSparseWithLongGap(needProcessCount, driftTrackTimeCost) && info.estimateDistance > 0) {
            // The estimate is written onto the planned end point, or onto the actual end when
            // there is none. The path is then just the start and that point.
            if (info.endPoint != null) {
                lastPoint = info.endPoint;
            } else {
                lastPoint = info.actualEndPoint;
            }
            lastPoint.setCurMileage(info.estimateDistance);
            pathPoints.add(info.startPoint);
            pathPoints.add(lastPoint);
        } else {
            //调用轨迹纠偏函数
            this.driftCorrector.process(filteredPoints, info);

            //调用计算后点位处理函数
            lastPoint = this.lastPointLocator.getDispatchPoint(info);
            // 纠偏操作
            if (pathPoints.size() > 3 && pendingPoints.size() != 0) {
                // Spline fitting needs more than three path points. Each pending point goes
                // through insertPoint, and the list is then cleared so the next call does not
                // insert it again.
                BasicSpline spline = new BasicSpline(this.pathPoints);
                spline.buildSplines();
                for (LatLonPoint insert : pendingPoints) {
                    spline.insertPoint(insert);
                }
                pendingPoints.clear();
                MileageCalculator2 controller = new MileageCalculator2();
                // This cut result is only serialized and stored. The returned totalDistance still
                // comes from lastPoint.
                TrackCutResult result0 = controller.calculateMileage(this.pathPoints, info.userEndTimeCutPointList, info.driverEndTimeCutPointList, info.userFreeTerm, info.driverFreeTerm);
                lastJson = new Gson().toJson(result0);
                LocalConfigStore.saveOrderComputeResult("1010", lastJson);
            }
        }

        // 过滤后首尾点与起终点距离均不超过1km，且点数少、耗时长时，直接用预估里程
        double startToFilteredDistance = -1.0;
        double endToFilteredDistance = -1.0;

        // Distances are divided by 1000, so the 1.0 limit below is one kilometre. The -1 defaults
        // fail that test when there are no filtered points or no planned start or end point.
        if (filteredPoints.size() > 0 && info.startPoint != null && info.endPoint != null) {
            startToFilteredDistance = DistanceProvider.lineDistance(filteredPoints.get(0), info.startPoint) / 1000.0;
            endToFilteredDistance = DistanceProvider.lineDistance(filteredPoints.get(filteredPoints.size() - 1), info.endPoint) / 1000.0;
        }

        if ((startToFilteredDistance >= 0 && startToFilteredDistance <= 1.0) && (endToFilteredDistance >= 0 && endToFilteredDistance <= 1.0)) {
            // Example: 10 filtered points over 12 minutes, with ends 0.4 km and 0.8 km from the
            // planned points and a positive estimate, swap in the estimate and a two-point planned
            // path.
            if (needProcessCount > 1 && needProcessCount < 20 && driftTrackTimeCost > 5) {
                if (info.estimateDistance > 0) {
                    if (info.endPoint != null) {
                        lastPoint = info.endPoint;
                    } else {
                        lastPoint = info.actualEndPoint;
                    }
                    lastPoint.setCurMileage(info.estimateDistance);
                    pathPoints.clear();
                    pathPoints.add(info.startPoint);
                    pathPoints.add(info.endPoint);
                }

            }
        }

        // A null lastPoint leaves curMileage at 0, so the low-mileage check below applies.
        if (lastPoint != null) {
            curMileage = lastPoint.getCurMileage();
        }

        // 里程过小且点位数量不足时，使用预估里程
        if (curMileage < 100) {
            if (info.actualEndPoint != null && info.actualStartPoint != null) {

                long pointsTime = (info.actualEndPoint.time - info.actualStartPoint.time);
                // The expected raw count is one point every two seconds at 80%. A 600000 ms span
                // gives 240, so fewer than 240 raw points switch to the estimate. The count uses
                // time, not localTime, and the unfiltered list.
                double calculateGooglePointSize = (pointsTime / 2000.0) * 0.8;

                if (points.size() < calculateGooglePointSize) {
                    curMileage = info.estimateDistance;
                }
            }
        }

        result.totalDistance = curMileage;
        // pointList is a copy, so the next calculation on this instance leaves it as it is.
        result.pointList = new ArrayList<>(this.pathPoints);

        return result;
    }

    @Override
    public double calculateDistance(final String orderId, final DispatchInfo info) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId, info}, this, changeQuickRedirect, false, 7678, new Class[]{String.class, DispatchInfo.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        // Key for the stored totals and last point: the order id, a dash, then the START_SERVICE
        // status value.
        final String startServiceOrderID = orderId + "-" + OrderStatus.START_SERVICE.getValue();
        List<LatLonPoint> rawPoints = null;
        List<LatLonPoint> points = null;
        LatLonPoint lastPoint = null;
        double result = 0;

        try {
            rawPoints = this.trackReader.loadPoints(orderId);
            Log.d("MileageService5.10.0", "flow-获取点位:" + rawPoints.size());
            // The classification runs on the raw points and is stored before any filtering.
            int ret = TrackClassifier.classifyTrack(rawPoints);
            LocalConfigStore.setCheatTrace(ret);
            Log.d("MileageService5.10.0", "flow-作弊检测:" + ret);

            if (rawPoints.size() > 0) {
                // An empty load is allowed here, and the cut points are then left as they were.
                info.driverCutPoint = rawPoints.get(0);
                info.userCutPoint = rawPoints.get(rawPoints.size() - 1);
            }

            Log.d("MileageService5.10.0", "flow-分段过滤-start");
            points = segmentFilter.smooth(rawPoints, info);
            Log.d("MileageService5.10.0", "flow-分段过滤-end:" + points.size());
            LogHelper.logDebugCode(startServiceOrderID, 14, "segment " + points.size());
            // 去重
            points = removeDuplicates(points);
            Log.d("MileageService5.10.0", "flow-去重后:" + points.size());
            LogHelper.logDebugCode(startServiceOrderID, 14, "removeDuplication " + points.size());
            pathPoints.clear();

            double curMileage = 0;
            int needProcessCount = 0;
            long driftTrackTimeCost = 0;

            if (ChinaBounds.isInChina(info.actualStartPoint) && ChinaBounds.isInChina(info.actualEndPoint)) {
                driftTrackTimeCost = (Math.abs(info.actualEndPoint.localTime - info.actualStartPoint.localTime)) / 60000;
                if (points.size() == 0) {
                    needProcessCount = 1;
                } else {
                    needProcessCount = points.size();
                }
            }

            // 稀疏轨迹，使用预估里程
            if (DriftSettings.isSparseWithLongGap(needProcessCount, driftTrackTimeCost) && info.estimateDistance > 0) {
                DriftSettings.reportDuplicatePoints(orderId);
                if (info.endPoint != null) {
                    lastPoint = info.endPoint;
                } else {
                    lastPoint = info.actualEndPoint;
                }

                // The estimate replaces the mileage only when isDriftSpeedOutlier accepts it for
                // the span rebuilt in ms from whole minutes, so 150 s becomes 120000 ms. Otherwise
                // lastPoint keeps its own mileage, while the per-period split is still redone from
                // the estimate.
                long driftTrackTimeCostMills = driftTrackTimeCost * 60000;
                if (DriftSettings.isDriftSpeedOutlier(driftTrackTimeCostMills, info.estimateDistance)) {
                    lastPoint.setCurMileage(info.estimateDistance);

                }
                estimateLocally(orderId, info);
                Log.d("MileageService5.10.0", "flow-计算里程-点位过少:" + info.estimateDistance);

            } else {
                Log.d("MileageService5.10.0", "flow-计算里程-start:" + points.size());
                //调用轨迹纠偏函数
                this.driftCorrector.process(points, info);
                Log.d("MileageService5.10.0", "flow-计算里程-按点过滤:" + pendingPoints.size());
                //调用计算后点位处理函数
                lastPoint = this.lastPointLocator.getDispatchPoint(info);
                // A null lastPoint throws here, and the outer catch then returns
                // info.estimateDistance.
                LogHelper.logDebugCode(startServiceOrderID, 14, "lastPoint " + lastPoint.getCurMileage() + " " + pathPoints.size() + " " + pendingPoints.size());

                // 纠偏，重新计算
                if (pathPoints.size() > 3) {
                    Log.d("MileageService5.10.0", "flow-计算里程-纠偏操作(需重新计算里程):" + pathPoints.size());

                    if (pendingPoints.size() != 0) {
                        BasicSpline spline = new BasicSpline(this.pathPoints);
                        spline.buildSplines();
                        for (LatLonPoint insert : pendingPoints) {
                            spline.insertPoint(insert);
                        }
                        pendingPoints.clear();
                    }
                    // Unlike calculateDispatch, the cut result is recomputed whenever there are
                    // more than three path points, even with no pending points, and it is saved
                    // under orderId.
                    MileageCalculator2 controller = new MileageCalculator2();
                    TrackCutResult result0 = controller.calculateMileage(this.pathPoints, info.userEndTimeCutPointList, info.driverEndTimeCutPointList, info.userFreeTerm, info.driverFreeTerm);
                    lastJson = new Gson().toJson(result0);
                    LocalConfigStore.saveOrderComputeResult(orderId, lastJson);
                    LogHelper.logDebugCode(startServiceOrderID, 14, "normal_cut," + lastJson + "MileageService5.10.0");
                }
            }

            // 过滤后首尾点与起终点距离均不超过1km，且点数少、耗时长时，直接用预估里程
            double startToFilteredDistance = -1.0;
            double endToFilteredDistance = -1.0;

                // Distances are measured only when filtered points and both planned ends exist.
                // Otherwise the -1 defaults fail the 1 km range test and nothing changes.
                if (needProcessCount > 1 && needProcessCount < 20 && driftTrackTimeCost > 5) {
                    if (info.estimateDistance > 0 && points.size() > 0) {
                        if (info.startPoint != null && info.endPoint != null) {

                            startToFilteredDistance = DistanceProvider.lineDistance(points.get(0), info.startPoint) / 1000.0;
                            endToFilteredDistance = DistanceProvider.lineDistance(points.get(points.size() - 1), info.endPoint) / 1000.0;
                        }
                        if ((startToFilteredDistance >= 0 && startToFilteredDistance <= 1.0) && (endToFilteredDistance >= 0 && endToFilteredDistance <= 1.0)) {
                            if (info.endPoint != null) {
                                lastPoint = info.endPoint;
                            } else {
                                lastPoint = info.actualEndPoint;
                            }
                            long driftTrackTimeCostMills = driftTrackTimeCost * 60000;
                            if (DriftSettings.isDriftSpeedOutlier(driftTrackTimeCostMills, info.estimateDistance)) {
                                lastPoint.setCurMileage(info.estimateDistance);
                            }
                            estimateLocally(orderId, info);

                        }
                    }

                }

            if (lastPoint != null) {
                curMileage = lastPoint.getCurMileage();
            }
            result = curMileage;

            // 过滤后点位过少且原始点位较多、里程小于预估里程时，使用预估里程
            if ((points.size() == 0 || rawPoints.size() / points.size() > 4) && rawPoints.size() > 200) {
                if (curMileage < info.estimateDistance) {
                    result = info.estimateDistance;
                    estimateLocally(orderId, info);
                }
            }
            LogHelper.logDebugCode(startServiceOrderID, 14, rawPoints.size() + "," + points.size() + "," + result + "," + lastJson + "MileageService5.10.0");
            if (info != null && info.actualEndPoint != null && info.actualStartPoint != null) {
                // With both actual ends present, the span between their time values is stored
                // alongside the totals.
                LocalConfigStore.saveTotalMeterWithTimestamp(startServiceOrderID, result, rawPoints.size(), points.size(), info.actualEndPoint.time - info.actualStartPoint.time);
            } else {
                LocalConfigStore.saveTotalMeter(startServiceOrderID, result, rawPoints.size(), points.size());
            }

            try {
                // This save has its own catch so that a failure leaves the result unchanged.
                // lastPoint may be null here.
                FilteredPointStore.saveLastPoint(startServiceOrderID, lastPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (DriftSettings.isDriftLogEnabled() && !DebugSwitch.isEnabled()) {
                // Builds one comma-joined line: the four reference points, with an empty field for
                // each missing one, then every raw point. The trailing comma is trimmed.
                StringBuilder gpsPoints = new StringBuilder();

                if (info.startPoint != null) gpsPoints.append(info.startPoint.toJsonString());
                gpsPoints.append(",");

                if (info.endPoint != null) gpsPoints.append(info.endPoint.toJsonString());
                gpsPoints.append(",");

                if (info.actualStartPoint != null) gpsPoints.append(info.actualStartPoint.toJsonString());
                gpsPoints.append(",");

                if (info.actualEndPoint != null) gpsPoints.append(info.actualEndPoint.toJsonString());
                gpsPoints.append(",");

                for (int i = 0; i < rawPoints.size(); i++) {
                    LatLonPoint llp = rawPoints.get(i);
                    gpsPoints.append(llp.toJsonString());
                    gpsPoints.append(",");
                }
                if (gpsPoints.length() > 0) {
                    gpsPoints.setLength(gpsPoints.length() - 1);
                }
                FileLogger.debug("order_" + startServiceOrderID, gpsPoints.toString());
                LogHelper.logWarn("order_" + startServiceOrderID, gpsPoints.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above makes the estimate the result.
            result = info.estimateDistance;
            LogHelper.logDebugCode(startServiceOrderID, 15, e.getMessage() + "MileageService5.10.0");
        } finally {
            // Both lists are emptied after every call, including the list that loadPoints
            // returned. pathPoints and lastJson keep the results.
            if (rawPoints != null) {
                rawPoints.clear();
            }
            if (points != null) {
                points.clear();
            }
            Log.d("MileageService5.10.0", "result:>>>" + this.lastJson);
        }

        return result;
    }

    private void estimateLocally(String orderId, DispatchInfo info) {
        if (PatchProxy.proxy(new Object[]{orderId, info}, this, changeQuickRedirect, false, 7679, new Class[]{String.class, DispatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Builds a cut result wholly from the estimate. The same total is split by
        // TimeShareMileageCutter over the actual start-to-end localTime span, once for the user
        // and once for the driver. Both actual end points must be non-null.
        TrackCutResult result = new TrackCutResult();
        result.totalDistance = info.estimateDistance;

        result.userCutResult = TimeShareMileageCutter.splitDistance(
                info.userFreeTerm,
                info.estimateDistance,
                info.actualStartPoint.localTime,
                info.actualEndPoint.localTime,
                info.userEndTimeCutPointList);

        result.driverCutResult = TimeShareMileageCutter.splitDistance(
                info.driverFreeTerm,
                info.estimateDistance,
                info.actualStartPoint.localTime,
                info.actualEndPoint.localTime,
                info.driverEndTimeCutPointList);

        lastJson = new Gson().toJson(result);
        LocalConfigStore.saveOrderComputeResult(orderId, lastJson);
        LogHelper.logDebugCode(orderId, 14, "local_estimate_cut," + this.lastJson + "MileageService5.10.0");
    }


}
