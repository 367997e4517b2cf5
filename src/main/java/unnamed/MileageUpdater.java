/*
 * Extends the mileage found by MileageTracker out to the dispatch's actual start and end points,
 * and returns whichever point ends up as cutEndPoint. It reads cutStartPoint and cutEndPoint from
 * DispatchInfo. A straight-line segment is added at the front or the back when the actual point is
 * in China, lies beyond the tracked times by a gap DriftSettings accepts, and passes
 * DefaultPositionFilter. Each accepted point is inserted at that end of the shared trackPoints
 * list.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class MileageUpdater implements DispatchPointProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PairDistanceCalculator mileageEstimator = new PairDistanceCalculator();
    private MileageEstimator track;
    private PositionFilter jumpFilter = new DefaultPositionFilter();

    public MileageUpdater(MileageEstimator mileageEstimator) {
        this.track = mileageEstimator;
    }

    @Override // unnamed.DispatchPointProvider
    public LatLonPoint getDispatchPoint(DispatchInfo dispatchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dispatchInfo}, this, changeQuickRedirect, false, 7720,
                new Class[]{DispatchInfo.class}, LatLonPoint.class);
        if (proxy.isSupported) {
            return (LatLonPoint) proxy.result;
        }
        double curMileage = 0.0d;
        if (dispatchInfo.cutEndPoint != null) {
            // The base mileage is the tracked end point's value, or 0 when no end point was
            // tracked.
            curMileage = dispatchInfo.cutEndPoint.getCurMileage();
        }
        // Nothing was tracked, so the mileage becomes one segment from the actual start to the
        // actual end, stored without the above-zero test. If either end lies outside China,
        // cutEndPoint stays null and null is returned.
        if (dispatchInfo.cutStartPoint == null) {
            if (ChinaBounds.isInChina(dispatchInfo.actualStartPoint) && ChinaBounds.isInChina(dispatchInfo.actualEndPoint)) {
                double lineDistance = DistanceProvider.lineDistance(dispatchInfo.actualStartPoint,
                        dispatchInfo.actualEndPoint);
                double segmentDistance = this.mileageEstimator.getSegmentDistance(lineDistance, dispatchInfo.actualStartPoint, dispatchInfo.actualEndPoint);
                dispatchInfo.cutEndPoint = dispatchInfo.actualEndPoint;
                dispatchInfo.cutEndPoint.setCurMileage(segmentDistance);
                this.track.trackPoints.add(0, dispatchInfo.actualStartPoint);
                this.track.trackPoints.add(dispatchInfo.actualEndPoint);
            }
        } else {
            if (dispatchInfo.cutEndPoint == null) {
                // A single tracked point serves as both ends, so the head mileage below is stored
                // on that point.
                dispatchInfo.cutEndPoint = dispatchInfo.cutStartPoint;
            }
            if (ChinaBounds.isInChina(dispatchInfo.actualStartPoint) && dispatchInfo.cutStartPoint.localTime > dispatchInfo.actualStartPoint.localTime &&
                    DriftSettings.isStartEndTimeGapSufficient(dispatchInfo.cutStartPoint.localTime, dispatchInfo.actualStartPoint.localTime)) {
                double lineDistance2 = DistanceProvider.lineDistance(dispatchInfo.actualStartPoint, dispatchInfo.cutStartPoint);
                double segmentDistance2 = this.mileageEstimator.getSegmentDistance(lineDistance2, dispatchInfo.actualStartPoint, dispatchInfo.cutStartPoint);
                if (segmentDistance2 > 0.0d && this.jumpFilter.accept(dispatchInfo)) {
                    curMileage += segmentDistance2;
                    // The head distance is added to the end point's running total; for example,
                    // 5000 + 300 gives 5300.
                    dispatchInfo.cutEndPoint.setCurMileage(curMileage);
                    this.track.trackPoints.add(0, dispatchInfo.actualStartPoint);
                }
            }
            if (ChinaBounds.isInChina(dispatchInfo.actualEndPoint) && dispatchInfo.actualEndPoint.localTime > dispatchInfo.cutEndPoint.localTime && DriftSettings.isStartEndTimeGapSufficient(dispatchInfo.cutEndPoint.localTime, dispatchInfo.actualEndPoint.localTime)) {
                double lineDistance3 = DistanceProvider.lineDistance(dispatchInfo.cutEndPoint, dispatchInfo.actualEndPoint);
                double segmentDistance3 = this.mileageEstimator.getSegmentDistance(lineDistance3, dispatchInfo.cutEndPoint, dispatchInfo.actualEndPoint);
                if (segmentDistance3 > 0.0d && this.jumpFilter.acceptWithDistance(dispatchInfo, segmentDistance3)) {
                    dispatchInfo.cutEndPoint = dispatchInfo.actualEndPoint;
                    // The tail builds on curMileage, which already includes any head distance:
                    // 5300 + 200 stores 5500 on the actual end point, which then replaces
                    // cutEndPoint.
                    dispatchInfo.cutEndPoint.setCurMileage(curMileage + segmentDistance3);
                    this.track.trackPoints.add(dispatchInfo.actualEndPoint);
                }
            }
        }
        return dispatchInfo.cutEndPoint;
    }
}
