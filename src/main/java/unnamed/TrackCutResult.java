/*
 * Holds a cut track's points, their total distance, and separate driver and user CutedResult
 * objects, both pre-created.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.mileage.logic.calculate.CutedResult;

import java.util.List;

/*** 打点切分结果 */
public class TrackCutResult {
    public List<LatLonPoint> pointList;
    public double totalDistance;
    public CutedResult driverCutResult = new CutedResult();
    public CutedResult userCutResult = new CutedResult();
}
