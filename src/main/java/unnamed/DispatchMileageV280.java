package unnamed;

import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The 2.8.0 service-mileage algorithm, used when none of the newer algorithm flags is set: the
 * track is filtered by accuracy, drift points around the actual start are removed, the actual and
 * planned end points are added, and the segment distances are summed
 * ({@link DriftMileage#calcFilteredDistance}). It computes no cut result.
 */
public class DispatchMileageV280 implements MileageCalculator {

    private PointLoader trackReader = new TrackPointRepository();

    /**
     * Distance in meters over the given points; pointList is the given points unchanged.
     */
    @Override
    public TrackCutResult calculateDispatch(List<LatLonPoint> rawPoints, DispatchInfo taskInfo) {
        TrackCutResult result = new TrackCutResult();
        result.totalDistance = DriftMileage.calcFilteredDistance(toEntries(rawPoints),
                toEntry(taskInfo.actualStartPoint), toEntry(taskInfo.actualEndPoint),
                toEntry(taskInfo.startPoint), toEntry(taskInfo.endPoint));
        result.pointList = rawPoints;
        return result;
    }

    /**
     * Loads the order's service-stage points, computes the distance and stores it with the point
     * counts under "orderId-START_SERVICE" for the fee screen. A failure gives 0.
     */
    @Override
    public double calculateDistance(String orderId, DispatchInfo taskInfo) {
        String sessionKey = orderId + "-" + OrderStatus.START_SERVICE.getValue();
        try {
            List<LatLonPoint> points = trackReader.loadPoints(orderId);
            double distance = calculateDispatch(points, taskInfo).totalDistance;
            LogHelper.logDebugCode(sessionKey, 14, points.size() + "," + distance + "MileageService2.8.0");
            if (taskInfo.actualEndPoint != null && taskInfo.actualStartPoint != null) {
                LocalConfigStore.saveTotalMeterWithTimestamp(sessionKey, distance, points.size(), points.size(), taskInfo.actualEndPoint.time - taskInfo.actualStartPoint.time);
            } else {
                LocalConfigStore.saveTotalMeter(sessionKey, distance, points.size(), points.size());
            }
            return distance;
        } catch (Exception e) {
            LogHelper.logDebugCode(sessionKey, 15, e.getMessage());
            return 0.0d;
        }
    }

    private static ArrayList<LatnEntry> toEntries(List<LatLonPoint> points) {
        ArrayList<LatnEntry> entries = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                entries.add(toEntry(point));
            }
        }
        return entries;
    }

    /** A copy of the point as a stored-record entry; null stays null. */
    private static LatnEntry toEntry(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        if (point instanceof LatnEntry) {
            return (LatnEntry) point;
        }
        LatnEntry entry = new LatnEntry();
        entry.sourceID = point.sourceID;
        entry.altitude = point.altitude;
        entry.bearing = point.bearing;
        entry.lat = point.lat;
        entry.lon = point.lon;
        entry.accuracy = point.accuracy;
        entry.provider = point.provider;
        entry.time = point.time;
        entry.localTime = point.localTime;
        entry.speed = point.speed;
        entry.curMileage = point.curMileage;
        entry.isOriginPoint = point.isOriginPoint;
        return entry;
    }
}
