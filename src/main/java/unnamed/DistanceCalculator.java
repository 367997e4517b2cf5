/*
 * Contract for computing the driving distance between two points as a double.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

// 两点间的驾驶距离
// 返回值：A、B两点间的实际驾驶距离
public interface DistanceCalculator {
    double drivingDistance(LatLonPoint A, LatLonPoint B);
}
