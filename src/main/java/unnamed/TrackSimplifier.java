/*
 * Thins a point list by dropping middle points that stray from the direct line between their
 * neighbours. simplify slides a pp, mp, gp window over the points inside China, and
 * isWithinThreshold decides whether each mp stays.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹点精简
 */
public class TrackSimplifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<LatLonPoint> simplify(List<LatLonPoint> trackPoints) {
        // RobustPatch
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{trackPoints}, this, changeQuickRedirect, false, 7662, new Class[]{List.class}, List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }


        List<LatLonPoint> points = new ArrayList<>();
        double preDistance1 = 0; // 上上点和上点的距离
        double preDistance2 = 0; // 上点和当前点的距离
        LatLonPoint pp = null;
        LatLonPoint mp = null;
        // The first in-China point is always kept; if the last index comes before both pp and mp
        // are set, it is skipped, so two points yield only the first.
        for (int i = 0; i < trackPoints.size(); i++) {
            LatLonPoint gp = trackPoints.get(i);
            if (!ChinaBounds.isInChina(gp)) { continue; }

            if (i == trackPoints.size() - 1) {
                // 语义：保留首尾和中间弯曲的点
                if (pp == null || mp == null) {
                    continue;
                }
                // mp is kept at the last index only when it passes the threshold; gp is always kept.
                if (isWithinThreshold(preDistance2, DistanceProvider.lineDistance(mp, gp), DistanceProvider.lineDistance(pp, gp))) {
                    points.add(mp);
                }
                points.add(gp);
            } else {
                if (pp == null) {
                    pp = gp;
                    points.add(gp);
                } else if (mp == null) {
                    mp = gp;
                    preDistance2 = DistanceProvider.lineDistance(pp, mp);
                } else {
                    // preDistance1 becomes the pp to mp leg and preDistance2 the mp to gp leg
                    // before mp is tested.
                    preDistance1 = preDistance2;
                    preDistance2 = DistanceProvider.lineDistance(mp, gp);
                    double distance = DistanceProvider.lineDistance(pp, gp);
                    // If mp fails, pp stays and the pp to gp distance becomes the leg into the new
                    // mp, so the next test still measures from pp.
                    if (isWithinThreshold(preDistance1, preDistance2, distance)) {
                        points.add(mp);
                        pp = mp;
                        mp = gp;
                    } else {
                        // 否则跳过中间点, 以当前点作为新的中间点
                        preDistance2 = distance;
                        mp = gp;
                    }
                }
            }
        }
        return points;
    }

    // 两边之和不超过第三边的两倍, 且每一边都不超过第三边
    private boolean isWithinThreshold(double preDistance1, double preDistance2,
                                                double distance) {
        // Legs 60 and 60 against 100 give a sum of 120, within 200, with neither leg over 100, so
        // mp is kept; legs 120 and 10 fail because one leg exceeds the direct distance.
        if (preDistance1 + preDistance2 > 2 * distance
                || preDistance1 > distance || preDistance2 > distance) {
            return false;
        }
        return true;
    }
}
