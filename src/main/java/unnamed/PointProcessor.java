/*
 * Contract for a step that processes a point list together with its dispatch information and
 * returns nothing.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

/**
 * 点处理器接口
 */

public interface PointProcessor {

    void process(List<LatLonPoint> list, DispatchInfo dispatchInfo);
}
