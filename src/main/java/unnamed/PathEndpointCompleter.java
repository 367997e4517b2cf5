/*
 * Adds the actual start and one chosen end point to a filtered track when distance and time checks
 * from DriftSettings allow it. The method changes pointBuffer in place and returns that same list.
 * taskInfo must already carry cutStartPoint and cutEndPoint, because actual points outside
 * ChinaBounds are replaced by these cut points before any check.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class PathEndpointCompleter implements EndpointCompleter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> filterPoints(List<LatLonPoint> pointBuffer, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pointBuffer, taskInfo}, this, changeQuickRedirect, false, 7648, new Class[]{List.class, DispatchInfo.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        LatLonPoint endpoint = taskInfo.endPoint;
        LatLonPoint actualStartPoint = taskInfo.actualStartPoint;
        LatLonPoint actualEndPoint = taskInfo.actualEndPoint;
        LatLonPoint cutStartPoint = taskInfo.cutStartPoint;
        LatLonPoint cutEndPoint = taskInfo.cutEndPoint;
        // A null or empty buffer is returned unchanged, since the checks below read its first and
        // last points.
        if (pointBuffer == null || pointBuffer.size() < 1) {
            return pointBuffer;
        }
        if (!ChinaBounds.isInChina(actualStartPoint)) {
            actualStartPoint = cutStartPoint;
        }
        if (!ChinaBounds.isInChina(actualEndPoint)) {
            actualEndPoint = cutEndPoint;
        }
        // The start is prepended when its distance from the cut start passes, or else when the
        // time from actual start to the first track point, measured against the whole actual trip,
        // passes the ratio check; e.g. start 1000, end 5000 and first point 3000 test 2000 against
        // 4000.
        if (ChinaBounds.isInChina(actualStartPoint) && DriftSettings.isStartEndTimeGapSufficient(pointBuffer.get(0).time, actualStartPoint.time)) {
            if (DriftSettings.isStartEndDistanceAcceptable(DistanceProvider.lineDistance(cutStartPoint, actualStartPoint))) {
                pointBuffer.add(0, actualStartPoint);
            } else if (ChinaBounds.isInChina(actualEndPoint) && actualEndPoint.time - actualStartPoint.time > 0) {
                long startEndTimeGap = actualEndPoint.time - actualStartPoint.time;
                if (DriftSettings.isStartEndTimeRatioExceeded(pointBuffer.get(0).time - actualStartPoint.time, startEndTimeGap)) {
                    pointBuffer.add(0, actualStartPoint);
                }
            }
        }
        // The end step runs only when the planned end point and the actual end are both inside
        // ChinaBounds and the time gap to the last track point passes.
        if (ChinaBounds.isInChina(endpoint) && ChinaBounds.isInChina(actualEndPoint) && DriftSettings.isStartEndTimeGapSufficient(pointBuffer.get(pointBuffer.size() - 1).time, actualEndPoint.time)) {
            double distanceBetweenEndAndActual = DistanceProvider.lineDistance(endpoint, actualEndPoint);
            double distanceBetweenEndAndCutEnd = DistanceProvider.lineDistance(endpoint, cutEndPoint);
            // Whichever of cut end and actual end lies nearer the planned end is appended if its
            // distance passes; the cut end is skipped when it equals the last point, so it is not
            // added twice.
            if (distanceBetweenEndAndCutEnd < distanceBetweenEndAndActual && DriftSettings.isStartEndDistanceAcceptable(distanceBetweenEndAndCutEnd) && !cutEndPoint.equals(pointBuffer.get(pointBuffer.size() - 1))) {
                pointBuffer.add(cutEndPoint);
            } else if (distanceBetweenEndAndActual < distanceBetweenEndAndCutEnd && DriftSettings.isStartEndDistanceAcceptable(distanceBetweenEndAndActual)) {
                pointBuffer.add(actualEndPoint);
            } else {
                // Equal distances or failed distance checks fall through to these ratio checks:
                // the actual end is tried first and ends the method if added, otherwise the cut
                // end is tried, so at most one end point is added.
                if (actualEndPoint.time - actualStartPoint.time > 0) {
                    long startEndTimeGap2 = actualEndPoint.time - actualStartPoint.time;
                    if (DriftSettings.isStartEndTimeRatioExceeded(actualEndPoint.time - pointBuffer.get(pointBuffer.size() - 1).time, startEndTimeGap2)) {
                        pointBuffer.add(actualEndPoint);
                        return pointBuffer;
                    }
                }
                if (cutEndPoint.time - actualStartPoint.time > 0) {
                    long actualTimeGap = cutEndPoint.time - actualStartPoint.time;
                    if (DriftSettings.isStartEndTimeRatioExceeded(cutEndPoint.time - pointBuffer.get(pointBuffer.size() - 1).time, actualTimeGap)) {
                        pointBuffer.add(cutEndPoint);
                    }
                }
            }
        }
        return pointBuffer;
    }
}
