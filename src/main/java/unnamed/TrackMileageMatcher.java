/*
 * Extends the credited track to the dispatch's actual start and end points when they lie beyond
 * the cut points. getDispatchPoint reads cutStartPoint and cutEndPoint from DispatchInfo. It may
 * prepend actualStartPoint and append actualEndPoint to the shared pathPoints list, updates the
 * end point's cumulative mileage, and returns the resulting cutEndPoint.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class TrackMileageMatcher implements DispatchPointProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only a positive credited distance extends the track in either direction.
     */
    private PairDistanceCalculator mileageCalculator = new PairDistanceCalculator(); // 计算里程

    private PositionFilter validator = new DefaultPositionFilter(); // 实际起终点的校验器

    private MileageService trackData;

    public TrackMileageMatcher(MileageService trackData) {
        this.trackData = trackData;
    }

    @Override
    public LatLonPoint getDispatchPoint(DispatchInfo dispatchInfo) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{dispatchInfo}, this, changeQuickRedirect, false, 7653, new Class[]{DispatchInfo.class}, LatLonPoint.class);
        if (patch.isSupported) {
            return (LatLonPoint) patch.result;
        }
        // Starts from the mileage already credited up to cutEndPoint, or 0 when it is null.
        double preDistance = dispatchInfo.cutEndPoint == null ? 0 : dispatchInfo.cutEndPoint.getCurMileage(); // 上一段里程
        // With no credited track, the single leg from actual start to actual end is credited and
        // both points go to the ends of pathPoints; if either lies outside China, cutEndPoint is
        // returned unchanged.
        if (dispatchInfo.cutStartPoint == null) {
            if (ChinaBounds.isInChina(dispatchInfo.actualStartPoint) && ChinaBounds.isInChina(dispatchInfo.actualEndPoint)) {
                double diff = DistanceProvider.lineDistance(dispatchInfo.actualStartPoint, dispatchInfo.actualEndPoint);
                double curDistance = mileageCalculator.getSegmentDistance(diff, dispatchInfo.actualStartPoint, dispatchInfo.actualEndPoint);
                dispatchInfo.cutEndPoint = dispatchInfo.actualEndPoint;
                dispatchInfo.cutEndPoint.setCurMileage(curDistance); // 设置点的当前里程值
                trackData.pathPoints.add(0, dispatchInfo.actualStartPoint);
                trackData.pathPoints.add(dispatchInfo.actualEndPoint);
            }
        } else {
            // A track with only a start point uses that point as its end, so the extensions below
            // have a point to measure from and to carry mileage.
            if (dispatchInfo.cutEndPoint == null) {
                dispatchInfo.cutEndPoint = dispatchInfo.cutStartPoint;
            }
            // 实际起点早于截取起点时, 补上这段里程
            if (ChinaBounds.isInChina(dispatchInfo.actualStartPoint) && dispatchInfo.cutStartPoint.localTime > dispatchInfo.actualStartPoint.localTime
                    && DriftSettings.isStartEndTimeGapSufficient(dispatchInfo.cutStartPoint.localTime, dispatchInfo.actualStartPoint.localTime)) {
                double diff = DistanceProvider.lineDistance(dispatchInfo.actualStartPoint, dispatchInfo.cutStartPoint);
                double curDistance = mileageCalculator.getSegmentDistance(diff, dispatchInfo.actualStartPoint, dispatchInfo.cutStartPoint);
                // The prepended leg is added into the end point's cumulative mileage;
                // actualStartPoint itself gets no mileage here.
                if (curDistance > 0 && validator.accept(dispatchInfo)) {
                    preDistance += curDistance;
                    dispatchInfo.cutEndPoint.setCurMileage(preDistance);
                    trackData.pathPoints.add(0, dispatchInfo.actualStartPoint);
                }
            }
            // 实际终点晚于截取终点时, 补上这段里程
            if (ChinaBounds.isInChina(dispatchInfo.actualEndPoint) && dispatchInfo.actualEndPoint.localTime > dispatchInfo.cutEndPoint.localTime
                    && DriftSettings.isStartEndTimeGapSufficient(dispatchInfo.cutEndPoint.localTime, dispatchInfo.actualEndPoint.localTime)) {
                // This runs after the start extension, so preDistance already includes any
                // prepended leg: 5000 credited, 300 prepended and 200 appended give the new end
                // 5500.
                double diff = DistanceProvider.lineDistance(dispatchInfo.cutEndPoint, dispatchInfo.actualEndPoint);
                double curDistance = mileageCalculator.getSegmentDistance(diff, dispatchInfo.cutEndPoint, dispatchInfo.actualEndPoint);
                if (curDistance > 0 && validator.acceptWithDistance(dispatchInfo, curDistance)) {
                    dispatchInfo.cutEndPoint = dispatchInfo.actualEndPoint;
                    dispatchInfo.cutEndPoint.setCurMileage(preDistance + curDistance);
                    trackData.pathPoints.add(dispatchInfo.actualEndPoint);
                }
            }
        }
        return dispatchInfo.cutEndPoint;
    }
}
