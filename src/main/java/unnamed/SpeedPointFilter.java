/*
 * Drops points whose speed fails DriftSettings.isSpeedAboveDriftLimit. Speed is measured both from
 * a base point and from the last point kept by the speed test. Distances come from
 * DistanceProvider.lineDistance and times from localTime, so results follow the map setting that
 * DistanceProvider reads. A null list, or a base point outside China, returns the input as it is.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 点速度过滤器
 */

//按相对基准点及上一个保留点的速度过滤原始点位
public class SpeedPointFilter implements SpeedFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> filter(List<LatLonPoint> src, LatLonPoint baseLatLonPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, baseLatLonPoint}, this, changeQuickRedirect, false, 7782,
                new Class[]{List.class, LatLonPoint.class}, List.class);
        if (result.isSupported) {
            return (List<LatLonPoint>) result.result;
        }
        if (src == null || !ChinaBounds.isInChina(baseLatLonPoint)) {
            return src;
        }
        ArrayList<LatLonPoint> kept = new ArrayList<>();
        // lastKeptIndex is the index of the last point kept by the speed test, -1 until one is. Speeds are
        // km/h: 500 m over 60000 ms gives 0.5 / (60000 / 3600000) = 30.
        int lastKeptIndex = -1;
        // When two points have equal localTime, the time divisor is 0, so the speed becomes
        // Infinity, or NaN when the distance is also 0; isSpeedAboveDriftLimit then decides on
        // that value.
        for (int index = 0; index < src.size(); index++) {
            // Points without a positive localTime, and the base point itself, are kept untested
            // and never become lastKeptIndex. The base test compares references, so an equal but
            // separate object is tested like any other point.
            if (src.get(index).localTime <= 0) {
                kept.add(src.get(index));
            } else if (baseLatLonPoint == src.get(index)) {
                kept.add(src.get(index));
            } else {
                // DistanceProvider.lineDistance(baseLatLonPoint, src.get(index)):基准点和点集合中的某点的直线距离
                // abs():取绝对值
                //基准点到当前点的速度（km/h）
                double currentSpeed = ((DistanceProvider.lineDistance(baseLatLonPoint, src.get(index)) / 1000.0d) / (((float) Math.abs(src.get(index).localTime - baseLatLonPoint.localTime)) / 3600000.0f));
                //上一个保留点到当前点的速度，尚无保留点时取基准点速度
                double speed = lastKeptIndex >= 0
                        ? ((DistanceProvider.lineDistance(src.get(lastKeptIndex), src.get(index)) / 1000.0d) / (((float) Math.abs(src.get(index).localTime - src.get(lastKeptIndex).localTime)) / 3600000.0f)) : currentSpeed;
                //两个速度都满足条件时保留当前点
                if (DriftSettings.isSpeedAboveDriftLimit(speed)
                        && DriftSettings.isSpeedAboveDriftLimit(currentSpeed)) {
                    // lastKeptIndex moves only here, so a rejected point never becomes the
                    // reference for the next speed.
                    lastKeptIndex = index;
                    kept.add(src.get(index));
                }
            }
        }
        return kept;
    }
}
