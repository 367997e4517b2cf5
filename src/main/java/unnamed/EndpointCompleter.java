/*
 * Turns a track's points and its DispatchInfo into a resulting point list.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

public interface EndpointCompleter {
    List<LatLonPoint> filterPoints(List<LatLonPoint> points, DispatchInfo dispatchInfo);
}
