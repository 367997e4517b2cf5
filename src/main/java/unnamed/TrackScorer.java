/*
 * Declares one method that maps a LatLonPoint list to an integer score.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

public interface TrackScorer {
    int scoreTrack(List<LatLonPoint> points);
}
