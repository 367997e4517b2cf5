/*
 * Declares the two mileage entry points: from given raw points, or from an order's stored track.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

public interface MileageCalculator {
    public TrackCutResult calculateDispatch(List<LatLonPoint> rawPoints, DispatchInfo taskInfo);

    public double calculateDistance(String orderId, DispatchInfo taskInfo);
}
