/*
 * Computes an idle-car distance by passing a track through a fixed chain of stage objects held in
 * the fields. calculateDistance loads an order's points and runs them through preFilter, then
 * finds a cut point with nearestFinder, splits the track at it with segmenter, and filters the
 * result with postFilter. It then lets endpointCompleter add start and end points and sums the
 * distance. calculateDispatch runs the same chain from the cut-point step on, using points the
 * caller passes in, and returns the total in a TrackCutResult. Both write cutStartPoint and
 * cutEndPoint into taskInfo before the endpoint step, which reads them.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * 空车里程算法入口
 */
public class IdleCarMileageCalculator implements MileageCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PointLoader trackLoader = new TrackPointLoader();
    private CutPointFinder nearestFinder = new NearestPointFinder();
    private SpeedFilter segmenter = new SpeedPointFilter();
    private PointFilter3 postFilter = new GpsAccuracyFilter();
    private PointFilter3 preFilter = new DuplicatePointFilter();
    private EndpointCompleter endpointCompleter = new PathEndpointCompleter();
    private TrackDistanceCalculator distanceCalculator = new DriftFilteredDistanceCalculator();

    @Override
    public TrackCutResult calculateDispatch(List<LatLonPoint> rawPoints, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawPoints, taskInfo}, this, changeQuickRedirect, false, 7650, new Class[]{List.class, DispatchInfo.class}, TrackCutResult.class);
        if (result.isSupported) {
            return (TrackCutResult) result.result;
        }
        TrackCutResult output = new TrackCutResult();
        // The cut point may be null when no point qualifies; it is passed to the segmenter as is.
        LatLonPoint cutPoint = this.nearestFinder.findCutPoint(rawPoints, taskInfo);
        List<LatLonPoint> splitTrack = this.segmenter.filter(rawPoints, cutPoint);
        List<LatLonPoint> driftFiltered = this.postFilter.filter(splitTrack, taskInfo);
        // rawPoints must hold at least one point, since its first and last are read here; the cut
        // bounds come from the unfiltered input, not from the filtered track.
        taskInfo.cutStartPoint = rawPoints.get(0);
        taskInfo.cutEndPoint = rawPoints.get(rawPoints.size() - 1);
        List<LatLonPoint> completedTrack = this.endpointCompleter.filterPoints(driftFiltered, taskInfo);
        output.totalDistance = this.distanceCalculator.calcTrackDistance(completedTrack);
        return output;
    }

    @Override
    public double calculateDistance(String orderId, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, taskInfo}, this, changeQuickRedirect, false, 7651, new Class[]{String.class, DispatchInfo.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // Stays 0.0 when the split track is null or empty, or when a stage throws before the sum
        // is set; the outer catch only prints the stack trace.
        double distance = 0.0d;
        List<LatLonPoint> trackPoints = null;
        List<LatLonPoint> splitTrack = null;
        try {
            trackPoints = this.trackLoader.loadPoints(orderId);
            trackPoints = this.preFilter.filter(trackPoints, taskInfo);
            LatLonPoint cutPoint = this.nearestFinder.findCutPoint(trackPoints, taskInfo);
            splitTrack = this.segmenter.filter(trackPoints, cutPoint);
            if (splitTrack != null && splitTrack.size() != 0) {
                splitTrack = this.postFilter.filter(splitTrack, taskInfo);
                // Here the cut bounds are the first and last points after preFilter but before the
                // split, so the endpoint step compares the actual start and end with them.
                taskInfo.cutStartPoint = trackPoints.get(0);
                taskInfo.cutEndPoint = trackPoints.get(trackPoints.size() - 1);
                splitTrack = this.endpointCompleter.filterPoints(splitTrack, taskInfo);
                distance = this.distanceCalculator.calcTrackDistance(splitTrack);
                FileLogger.debug("DispatchMileage", "onCalcIdleCarDispatch distance : " + distance + ",beforeQueue size :" + trackPoints.size() + ",afterQueue size :" + splitTrack.size());
                // The code 14 message reads as before size, after size, distance, e.g. "120,95,"
                // followed by the distance.
                LogHelper.logDebugCode(orderId, 14, trackPoints.size() + "," + splitTrack.size() + "," + distance);
                if (DriftSettings.isDriftLogEnabled()) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        // The line holds the four task points, then every pre-filtered track
                        // point, all comma-separated; a null task point leaves an empty field, so
                        // with a null start point it reads ",E,AS,AE,p1,p2".
                        if (taskInfo.startPoint != null) {
                            sb.append(taskInfo.startPoint.toJsonString());
                        }
                        sb.append(",");
                        if (taskInfo.endPoint != null) {
                            sb.append(taskInfo.endPoint.toJsonString());
                        }
                        sb.append(",");
                        if (taskInfo.actualStartPoint != null) {
                            sb.append(taskInfo.actualStartPoint.toJsonString());
                        }
                        sb.append(",");
                        if (taskInfo.actualEndPoint != null) {
                            sb.append(taskInfo.actualEndPoint.toJsonString());
                        }
                        sb.append(",");
                        int i = 0;
                        while (i < trackPoints.size()) {
                            sb.append(trackPoints.get(i).toJsonString());
                            sb.append(",");
                            i++;
                        }
                        // Removes the comma left after the last track point, or after the fourth
                        // field when the track is empty.
                        if (sb.length() > 0) {
                            sb.setLength(sb.length() - 1);
                        }
                        LogHelper.logWarn("idleId_" + orderId, sb.toString());
                        FileLogger.debug("DispatchMileage", sb.toString());
                    } catch (Exception e) {
                        LogHelper.logWarn("idleId_" + orderId, e.toString());
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Both lists are emptied on every exit path, including after an exception; the cut
            // bounds in taskInfo are point objects, not the lists, so they stay set.
            if (trackPoints != null) {
                trackPoints.clear();
            }
            if (splitTrack != null) {
                splitTrack.clear();
            }
        }
        return distance;
    }
}
