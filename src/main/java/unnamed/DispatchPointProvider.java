/*
 * Gives a single LatLonPoint derived from an order's DispatchInfo.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

public interface DispatchPointProvider {
    LatLonPoint getDispatchPoint(DispatchInfo dispatchInfo);
}
