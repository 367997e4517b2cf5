/*
 * Removes runs of repeated points from a point list by walking it with a single comparison point.
 * Each point inside the ChinaBounds check is compared with the comparison point. A point equal in
 * lat, lon and time is skipped, and any other in-bounds point causes the comparison point to be
 * kept and replaced by it. Points outside the bounds are skipped without replacing the comparison
 * point. The last raw point is added after the loop, and any exception, such as a list of fewer
 * than two points, returns the input list unchanged.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复点位过滤器
 */

public class DuplicatePointFilter implements PointFilter3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> filter(List<LatLonPoint> list, DispatchInfo dispatchInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, dispatchInfo}, this, changeQuickRedirect, false, 7780,
                new Class[]{List.class, DispatchInfo.class}, List.class);
        if (result.isSupported) {
            return (List<LatLonPoint>) result.result;
        }
        // Example: take [A, B, B2], where B2 equals B in lat, lon and time. Pass one makes A the
        // comparison point, pass two keeps A and moves to B, pass three skips B2, and the final
        // step adds B2, giving [A, B2].
        List<LatLonPoint> kept = new ArrayList<>();
        LatLonPoint comparisonPoint = null;
        try {
            boolean inDuplicateRun = false;
            int index = 0;
            while (true) {
                if (index >= list.size()) {
                    break;
                }
                //在原始点集合中新获取的点位
                LatLonPoint point = list.get(index);
                //下一轮作为上一个点参与比较的点
                LatLonPoint nextComparisonPoint = point;
                // The first point only becomes the comparison point; nothing is kept until a later
                // point differs from it.
                if (comparisonPoint != null) {
                    //上一个点及新获取点为国内点
                    if (ChinaBounds.isInChinaBounds(comparisonPoint.lat, comparisonPoint.lon)
                            && ChinaBounds.isInChinaBounds(point.lat, point.lon)) {
                        //是否为重复点
                        if (isDuplicate(comparisonPoint, point)) {
                            inDuplicateRun = true;//标志重复
                            //上一个点不变
                            nextComparisonPoint = comparisonPoint;
                        } else if (inDuplicateRun) {
                            // This ends a duplicate run: the run's point is added once and the
                            // current point becomes the comparison point.
                            inDuplicateRun = false;
                            kept.add(comparisonPoint);
                        } else {
                            kept.add(comparisonPoint);
                            nextComparisonPoint = point;
                        }
                    } else {
                        // A comparison point outside the bounds is never replaced, because every
                        // later pass lands here; if the first point is outside the bounds, the
                        // loop keeps nothing.
                        nextComparisonPoint = comparisonPoint;
                    }
                }
                index++;
                comparisonPoint = nextComparisonPoint;
            }
            //原始点集合最后两个点
            LatLonPoint secondLastPoint = list.get(list.size() - 2);
            LatLonPoint lastPoint = list.get(list.size() - 1);
            // The loop only adds the earlier point of a pair, so the last point, or the point of a
            // duplicate run at the end, is added here once; it is checked against its raw
            // predecessor, not the last kept point.
            if (ChinaBounds.isInChinaBounds(secondLastPoint.lat, secondLastPoint.lon)
                    && ChinaBounds.isInChinaBounds(lastPoint.lat, lastPoint.lon)) {
                kept.add(lastPoint);
            }
        } catch (Exception e) {
            // 出现异常（如点不足两个）时返回原始集合
            return list;
        }
        return kept;
    }

    /**
     * Equality is exact on lat, lon and time, and both points must also pass the bounds check
     * again.
     */
    private boolean isDuplicate(LatLonPoint first, LatLonPoint second) {
        boolean duplicate = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 7781,
                new Class[]{LatLonPoint.class, LatLonPoint.class}, boolean.class);
        if (result.isSupported) {
            duplicate = (Boolean) result.result;
        } else if (ChinaBounds.isInChinaBounds(first.lat, first.lon)
                && ChinaBounds.isInChinaBounds(second.lat, second.lon)
                && first.lat == second.lat
                && first.lon == second.lon
                && first.time == second.time) {
            duplicate = true;
        }
        return duplicate;
    }
}
