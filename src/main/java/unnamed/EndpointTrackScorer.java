package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

/**
 * Returns an integer score for points bounded by optional start and end points.
 */
public interface EndpointTrackScorer {
    /**
     * @param startPoint 起点
     * @param endPoint   终点
     */
    int scoreEndpoints(List<LatLonPoint> points, LatLonPoint startPoint, LatLonPoint endPoint);

}
