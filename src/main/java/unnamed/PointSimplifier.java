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
    public List<LatLonPoint> simplifyPoints(List<LatLonPoint> points) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 7729,
                new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList kept = new ArrayList();
        LatLonPoint candidate = null;
        double anchorToCandidate = 0.0d;
        LatLonPoint anchor = null;
        for (int i = 0; i < points.size(); i++) {
            LatLonPoint point = points.get(i);
            if (ChinaBounds.isInChina(point)) {
                if (i == points.size() - 1) {
                    if (anchor != null && candidate != null) {
                        double candidateToPoint = DistanceProvider.lineDistance(candidate, point);
                        double anchorToPoint = DistanceProvider.lineDistance(anchor, point);
                        if (isWithinTolerance(anchorToCandidate, candidateToPoint, anchorToPoint)) {
                            kept.add(candidate);
                        }
                        kept.add(point);
                    }
                } else if (anchor == null) {
                    kept.add(point);
                    anchor = point;
                } else if (candidate == null) {
                    anchorToCandidate = DistanceProvider.lineDistance(anchor, point);
                    candidate = point;
                } else {
                    double candidateToPoint = DistanceProvider.lineDistance(candidate, point);
                    double anchorToPoint = DistanceProvider.lineDistance(anchor, point);
                    if (isWithinTolerance(anchorToCandidate, candidateToPoint, anchorToPoint)) {
                        kept.add(candidate);
                        anchor = candidate;
                        anchorToCandidate = candidateToPoint;
                        candidate = point;
                    } else {
                        // The candidate is dropped and replaced. anchorToCandidate is measured from the anchor so
                        // the next test still starts there.
                        anchorToCandidate = anchorToPoint;
                        candidate = point;
                    }
                }
            }
        }
        return kept;
    }

    /**
     * True when neither leg is longer than the direct distance and their sum is at most twice it.
     * Example: legs 3 and 4 with direct 5 pass (7 ≤ 10); with direct 3 they fail. NaN distances
     * pass, since every comparison with NaN is false.
     */
    private boolean isWithinTolerance(double firstLeg, double secondLeg, double direct) {
        return !(firstLeg + secondLeg > 2.0d * direct) && !(firstLeg > direct) && !(secondLeg > direct);
    }
}
