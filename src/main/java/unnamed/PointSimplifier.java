package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Thins a point list by keeping one anchor and one candidate. A candidate survives only if the
 * next point shows it lies roughly between the anchor and that point. Points outside ChinaBounds
 * are ignored.
 */
public class PointSimplifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first in-China point is always kept. The final step runs only when the list's last
     * element is in China, and it then adds that last point, after the candidate when it passes.
     * With fewer than three in-China points, nothing after the first is added.
     */
    public List<LatLonPoint> simplifyPoints(List<LatLonPoint> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7729,
                new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        LatLonPoint latLonPoint = null;
        double d = 0.0d;
        LatLonPoint latLonPoint2 = null;
        for (int i = 0; i < list.size(); i++) {
            LatLonPoint latLonPoint3 = list.get(i);
            if (ChinaBounds.isInChina(latLonPoint3)) {
                if (i == list.size() - 1) {
                    if (latLonPoint2 != null && latLonPoint != null) {
                        double lineDistance = DistanceProvider.lineDistance(latLonPoint, latLonPoint3);
                        double lineDistance2 = DistanceProvider.lineDistance(latLonPoint2, latLonPoint3);
                        if (isWithinTolerance(d, lineDistance, lineDistance2)) {
                            arrayList.add(latLonPoint);
                        }
                        arrayList.add(latLonPoint3);
                    }
                } else if (latLonPoint2 == null) {
                    arrayList.add(latLonPoint3);
                    latLonPoint2 = latLonPoint3;
                } else if (latLonPoint == null) {
                    d = DistanceProvider.lineDistance(latLonPoint2, latLonPoint3);
                    latLonPoint = latLonPoint3;
                } else {
                    double lineDistance3 = DistanceProvider.lineDistance(latLonPoint, latLonPoint3);
                    double lineDistance4 = DistanceProvider.lineDistance(latLonPoint2, latLonPoint3);
                    if (isWithinTolerance(d, lineDistance3, lineDistance4)) {
                        arrayList.add(latLonPoint);
                        latLonPoint2 = latLonPoint;
                        d = lineDistance3;
                        latLonPoint = latLonPoint3;
                    } else {
                        // The candidate is dropped and replaced. d is measured from the anchor so
                        // the next test still starts there.
                        d = lineDistance4;
                        latLonPoint = latLonPoint3;
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * True when neither leg is longer than the direct distance and their sum is at most twice it.
     * Example: legs 3 and 4 with direct 5 pass (7 ≤ 10); with direct 3 they fail. NaN distances
     * pass, since every comparison with NaN is false.
     */
    private boolean isWithinTolerance(double d, double d2, double d3) {
        return !(d + d2 > 2.0d * d3) && !(d > d3) && !(d2 > d3);
    }
}
