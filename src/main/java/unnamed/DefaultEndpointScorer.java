/*
 * Scores a track by joining optional start and end points to the given points and testing each
 * three consecutive in-bounds points with a triangle rule. scoreEndpoints builds the joined list
 * for scoreTrackPoints. scoreTrackPoints counts the points outside ChinaBounds and the triples
 * that fail isConsistentTriple. It returns 100 when that count is at least half of all points
 * minus two, and 101 otherwise. Each method first returns the changeQuickRedirect hook's result
 * when the hook supplies one.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DefaultEndpointScorer implements EndpointTrackScorer {
    public static ChangeQuickRedirect changeQuickRedirect;



    @Override
    public int scoreEndpoints(List<LatLonPoint> points, LatLonPoint startPoint, LatLonPoint endPoint) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{points, startPoint, endPoint}, this, changeQuickRedirect, false, 7800, new Class[]{List.class, LatLonPoint.class, LatLonPoint.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A new list is filled, so the caller's list is not modified here. A null start or end is
        // left out, but a null points list makes addAll throw.
        List<LatLonPoint> allPoints = new ArrayList<>();
        if (startPoint != null) {
            allPoints.add(0, startPoint);
        }

        allPoints.addAll(points);

        if (endPoint != null) {
            allPoints.add(endPoint);
        }

        return scoreTrackPoints(allPoints);
    }


    public int scoreTrackPoints(List<LatLonPoint> allPoints) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{allPoints}, this, changeQuickRedirect, false, 7801, new Class[]{List.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // twoPrevPoint, prevPoint and the current point form a sliding window. prevDis caches the
        // first leg, so each step measures only two new distances.
        LatLonPoint prevPoint = null;
        double prevDis = 0.0f;

        int totalPoints = allPoints.size();
        int prevTwoPrevDis = 0;
        int highLevelPoints = 0;
        LatLonPoint twoPrevPoint = null;
        LatLonPoint point = null;
        for (; prevTwoPrevDis < allPoints.size(); prevTwoPrevDis++) {

            point = allPoints.get(prevTwoPrevDis);
            // Out-of-bounds points are counted and never enter the window.
            if (!ChinaBounds.isInChina(point)) {
                highLevelPoints++;
                continue;
            }
            // The last point is tested against a full window but does not slide it. If fewer than
            // two in-bounds points came before it, it is neither tested nor counted.
            if (prevTwoPrevDis == allPoints.size() - 1) {
                if (twoPrevPoint == null) {
                    continue;
                }
                if (prevPoint == null) {
                    continue;
                }
                double twoPrevToCurrDis = DistanceProvider.lineDistance(prevPoint, point);
                if (!isConsistentTriple(twoPrevPoint, prevPoint, point, prevDis, twoPrevToCurrDis, DistanceProvider.lineDistance(twoPrevPoint, point))) //最后一段判断距离，是否违反三角不等式
                {
                    highLevelPoints++;
                }
            } else if (twoPrevPoint == null) {
                twoPrevPoint = point;
            } else if (prevPoint == null) {
                prevPoint = point;
                prevDis = DistanceProvider.lineDistance(twoPrevPoint, prevPoint);
            } else {
                //校验这两段距离，是否违反三角不等式
                double currPrevDis = DistanceProvider.lineDistance(prevPoint, point);
                if (!isConsistentTriple(twoPrevPoint, prevPoint, point, prevDis, currPrevDis, DistanceProvider.lineDistance(twoPrevPoint, point))) {
                    highLevelPoints++;
                }
                twoPrevPoint = prevPoint;
                prevPoint = point;
                prevDis = currPrevDis;
            }

        }
        // With 10 points and 4 counted, 8 >= 8 gives 100, while 3 counted gives 101. An empty list
        // gives 0 >= -2, so it also returns 100.
        return (highLevelPoints * 2) >= totalPoints - 2 ? 100 : 101;

    }

    /**
     * 三角不等式
     */
    private boolean isConsistentTriple(LatLonPoint twoPrevPoint, LatLonPoint prevPoint, LatLonPoint point, double twoPrevToPrevDis, double prevToPointDis, double twoPrevToPointDis) {

        // Take legs a and b and the span c from the first point to the last. A triple fails when a
        // + b > 2c or when either leg exceeds c. So a = b = 100 passes with c = 150 but fails with
        // c = 90.
        if ((twoPrevToPrevDis + prevToPointDis) > (2 * twoPrevToPointDis)) {
            return false;
        }

        if (twoPrevToPrevDis > twoPrevToPointDis) {
            return false;
        }

        if (prevToPointDis > twoPrevToPointDis) {
            return false;
        }
        return true;
    }


}
