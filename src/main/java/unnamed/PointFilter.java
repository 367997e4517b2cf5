/*
 * Drops spike points from a track. It walks the points while holding the last emitted point m2,
 * the candidate m1 and the distance between them. Each candidate is tested against its neighbours
 * before it is emitted. Points outside China are skipped entirely, and the first in-China point is
 * emitted without a test.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹点过滤
 */
public class PointFilter {
    /**
     * When this is non-null, PatchProxy.proxy gets the arguments first, and an isSupported result
     * is returned in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<LatLonPoint> filterPoints(List<LatLonPoint> trackPoints) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{trackPoints}, this, changeQuickRedirect, false, 7708, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        LatLonPoint m1 = null;        // 缓存上一个点
        LatLonPoint m2 = null;        // 缓存上上个点
        double distance1 = 0;        // 缓存上上个点到上一个点的距离
        double distance2 = 0;        // 上一个点到当前点的距离
        mil:
        for (int m3 = 0; m3 < trackPoints.size(); ++m3) {
            LatLonPoint point = trackPoints.get(m3);
            // 非国内轨迹点,过滤掉
            if (!ChinaBounds.isInChina(point)) {
                continue mil;
            }

            // 最后一个点
            if (m3 == trackPoints.size() - 1) {
                // At the last point m1 is kept only when it passes; the last point is always kept.
                if (null == m2 || null == m1) {
                    continue mil;
                }
                // With fewer than two earlier in-China points, the last point is skipped. If the
                // final point lies outside China, this branch never runs and m1 is not emitted.
                distance2 = DistanceProvider.lineDistance(m1, point);
                double distance3 = DistanceProvider.lineDistance(m2, point);
                boolean isPoint = isOutlier(m2, m1, point, distance1, distance2, distance3);
                if (isPoint) {
                    points.add(m1);
                }
                points.add(point);

            } else {
                // 将前面两个点缓存起来
                if (null == m2) {
                    m2 = point;
                    points.add(point);
                    continue mil;
                }

                if (null == m1) {
                    m1 = point;
                    distance1 = DistanceProvider.lineDistance(m2, point);
                    continue mil;
                }

                distance2 = DistanceProvider.lineDistance(m1, point);
                double distance3 = DistanceProvider.lineDistance(m2, point);
                // When m1 passes, it is emitted and the window slides forward. When it fails, m1
                // is dropped and the new point is measured from m2, so distance1 becomes the
                // m2-to-current distance.
                boolean isPoint = isOutlier(m2, m1, point, distance1, distance2, distance3);
                if (isPoint) {
                    points.add(m1);
                    m2 = m1;
                    m1 = point;
                    distance1 = distance2;
                } else {
                    distance1 = distance3;
                    m1 = point;
                }
            }
        }
        return points;
    }

    private boolean isOutlier(LatLonPoint start, LatLonPoint point, LatLonPoint end, double distance1, double distance2, double distance3) {
        // Returns true when the middle point may stay: the detour through it is at most twice the
        // direct distance, and neither leg is longer than the direct one. Legs of 100 and 100
        // against a direct 150 pass, while legs of 500 and 500 fail because 1000 > 300.
        if (distance1 + distance2 > distance3 * 2) {
            return false;
        } else if (distance1 > distance3) {
            return false;
        } else if (distance2 > distance3) {
            return false;
        }
        return true;
    }
}
