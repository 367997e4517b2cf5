/*
 * Reduces an ordered list of track points to one total distance.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

public interface TrackDistanceCalculator {
    double calcTrackDistance(List<LatLonPoint> points);
}
