/*
 * Contract for smoothing a point list, given dispatch information, into a returned list.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

/**
 * 平滑器接口
 */

public interface PointSmoother {

    List<LatLonPoint> smooth(List<LatLonPoint> srcPoints, DispatchInfo dispatchInfo);
}
