/*
 * Picks the track point where the trip is cut, judged against the task's actual end point.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class NearestPointFinder implements CutPointFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LatLonPoint findCutPoint(List<LatLonPoint> track, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{track, taskInfo}, this, changeQuickRedirect, false, 7649, new Class[]{List.class, DispatchInfo.class}, LatLonPoint.class);
        if (result.isSupported) {
            return (LatLonPoint) result.result;
        }
        LatLonPoint actualEnd = taskInfo.actualEndPoint;
        try {
            // Returns null when the actual end lies outside ChinaBounds, the track is null or
            // empty, no point qualifies, or any step throws.
            if (!ChinaBounds.isInChina(actualEnd) || track == null || track.size() == 0) {
                return null;
            }
            // search backwards for the last point that passes the base distance check
            int bestIndex = -1;
            int i = track.size() - 1;
            while (i >= 0) {
                // Points with localTime of 0 or less never qualify in either pass.
                if (DriftSettings.isAboveBaseDistance(DistanceProvider.lineDistance(actualEnd, track.get(i))) && track.get(i).localTime > 0) {
                    bestIndex = i;
                    break;
                }
                i--;
            }
            // fall back to the nearest point if enabled
            if (bestIndex < 0 && DriftSettings.isNearestDistanceEnabled()) {
                // This is the starting minimum for the fallback; the loop runs from the end with a
                // strict less-than, so on equal distances the later point wins, e.g. distances 50,
                // 30, 30 at indices 0 to 2 give index 2.
                double minDistance = 3.4028234663852886E38d;
                for (int j = track.size() - 1; j >= 0; j--) {
                    double d = DistanceProvider.lineDistance(actualEnd, track.get(j));
                    if (d < minDistance && track.get(j).localTime > 0) {
                        bestIndex = j;
                        minDistance = d;
                    }
                }
            }
            if (bestIndex >= 0) {
                return track.get(bestIndex);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
