/*
 * Adds up the straight-line distances between consecutive points with
 * DistanceProvider.lineDistance and does no drift filtering.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class SimpleTrackDistanceCalculator implements TrackDistanceCalculator {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DistanceCalculator distanceCalculator = new DistanceProvider();

    @Override
    public double calcTrackDistance(List<LatLonPoint> pointList) {
        // A supported patch result replaces the sum entirely.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pointList}, this, changeQuickRedirect, false, 7774, new Class[]{List.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        double total = 0.0d;
        LatLonPoint prev = null;
        // A null list or fewer than two points gives 0.0; for points A, B and C the total is
        // line(A,B) plus line(B,C).
        if (pointList != null && pointList.size() >= 2) {
            for (LatLonPoint current : pointList) {
                if (prev != null) {
                    total += DistanceProvider.lineDistance(prev, current);
                }
                prev = current;
            }
        }
        return total;
    }
}
