/*
 * Picks one LatLonPoint from a track, guided by the order's DispatchInfo.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

public interface CutPointFinder {
    LatLonPoint findCutPoint(List<LatLonPoint> points, DispatchInfo dispatchInfo);
}
