/*
 * Works out the last point of a dispatch track and the mileage stored on it. It starts from the
 * mileage already on info.cutEndPoint. It then adds the straight-line gap from the actual start to
 * the first kept point, and the gap from the last kept point to the actual end. Each gap is sized
 * by PairDistanceCalculator and must pass the PositionFilter. Results are written onto the point
 * objects held in info, which are changed in place.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class LastPointResolver implements DispatchPointProvider {
    /**
     * When this is non-null, the method first hands its arguments to PatchProxy.proxy, and a
     * result marked isSupported is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PairDistanceCalculator distanceCalc = new PairDistanceCalculator();
    private PositionFilter judgeRule = new DefaultPositionFilter();

    @Override
    public LatLonPoint getDispatchPoint(DispatchInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7707, new Class[]{DispatchInfo.class}, LatLonPoint.class);
        if (proxyResult.isSupported) {
            return (LatLonPoint) proxyResult.result;
        }
        // Mileage carried in from the kept track, or 0 when there is no kept end point.
        double mileage = info.cutEndPoint != null ? info.cutEndPoint.getCurMileage() : 0;

        if (info.cutStartPoint == null) {
            // 无纠偏点
            if (ChinaBounds.isInChina(info.actualStartPoint) && ChinaBounds.isInChina(info.actualEndPoint)) {
                // With no kept track, the whole trip is one segment from actual start to actual
                // end, stored on the actualEndPoint object itself. If either end lies outside
                // China, cutEndPoint stays as it was and may be returned as null.
                double approximateDistance = DistanceProvider.lineDistance(info.actualStartPoint, info.actualEndPoint);
                double distanceSpeed = this.distanceCalc.getSegmentDistance(approximateDistance, info.actualStartPoint, info.actualEndPoint);
                info.cutEndPoint = info.actualEndPoint;
                info.cutEndPoint.setCurMileage(distanceSpeed);
            }
        } else {
            // 有纠偏点
            if (info.cutEndPoint == null) {
                // Gives the later setCurMileage calls a target, which here is the cutStartPoint
                // object, with mileage still 0.
                info.cutEndPoint = info.cutStartPoint;
            }

            if (ChinaBounds.isInChina(info.actualStartPoint)) {
                // The head gap counts only when the first kept point is later than the actual
                // start by a gap that DriftSettings accepts.
                if (info.cutStartPoint.localTime > info.actualStartPoint.localTime
                        && DriftSettings.isStartEndTimeGapSufficient(info.cutStartPoint.localTime, info.actualStartPoint.localTime)) {

                    double approximateDistance = DistanceProvider.lineDistance(info.actualStartPoint, info.cutStartPoint);
                    double distanceSpeed = this.distanceCalc.getSegmentDistance(approximateDistance, info.actualStartPoint, info.cutStartPoint);
                    if (distanceSpeed > 0) {
                        if (judgeRule.accept(info)) {
                            // Example: a kept mileage of 5000 plus a 300 head segment gives 5300,
                            // and the tail step below builds on that sum.
                            mileage += distanceSpeed;
                            info.cutEndPoint.setCurMileage(mileage);
                        }
                    }
                }
            }

            if (ChinaBounds.isInChina(info.actualEndPoint)) {
                if (info.actualEndPoint.localTime > info.cutEndPoint.localTime
                        && DriftSettings.isStartEndTimeGapSufficient(info.cutEndPoint.localTime, info.actualEndPoint.localTime)) {

                    double approximateDistance = DistanceProvider.lineDistance(info.cutEndPoint, info.actualEndPoint);
                    double distanceSpeed = this.distanceCalc.getSegmentDistance(approximateDistance, info.cutEndPoint, info.actualEndPoint);
                    if (distanceSpeed > 0) {
                        if (judgeRule.acceptWithDistance(info, distanceSpeed)) {

                            // Only a passing tail moves cutEndPoint to the actual end, so 5300
                            // plus a 200 tail puts 5500 on actualEndPoint. Otherwise the earlier
                            // mileage stays.
                            info.cutEndPoint = info.actualEndPoint;
                            info.cutEndPoint.setCurMileage(mileage + distanceSpeed);
                        }
                    }
                }
            }
        }
        return info.cutEndPoint;
    }
}
