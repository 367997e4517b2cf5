/*
 * Decides whether a dispatch's recorded start and end positions are accepted, by comparing
 * straight-line distances from DistanceProvider with fixed thresholds. accept compares the actual
 * start with the cut start and the order start. acceptWithDistance checks the end points, the cut
 * flag and the user cut point's speed. Both first return the changeQuickRedirect hook's result
 * when the hook supplies one.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 默认的位置打点过滤器
 */
public class DefaultPositionFilter implements PositionFilter {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(DispatchInfo dispatchInfo) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{dispatchInfo}, this, changeQuickRedirect, false, 7798, new Class[]{DispatchInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        double distanceActualStartToOrderStart = DistanceProvider.lineDistance(dispatchInfo.actualStartPoint, dispatchInfo.startPoint);
        double distanceMayStartToOrderStart = DistanceProvider.lineDistance(dispatchInfo.cutStartPoint, dispatchInfo.startPoint);

        // Beyond 2000, the actual start is rejected only when it lies farther from the order start
        // than the cut start does. For example, 3000 against 2500 rejects, and 3000 against 3500
        // accepts.
        if (distanceActualStartToOrderStart < 2000) {
            return true;
        }

        // 实际起点比可能起点离订单起点更远
        if (distanceActualStartToOrderStart > distanceMayStartToOrderStart) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean acceptWithDistance(DispatchInfo dispatchInfo, double addDistance) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{dispatchInfo, new Double(addDistance)}, this, changeQuickRedirect, false, 7799, new Class[]{DispatchInfo.class, Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // With no order end the distance stays -1, so the closeness test fails. An exact 0 also
        // fails, because the test needs a value strictly between 0 and 1000.
        double distanceActualEndToOrderEnd = -1;
        if (dispatchInfo.endPoint != null) {
            distanceActualEndToOrderEnd = DistanceProvider.lineDistance(dispatchInfo.endPoint, dispatchInfo.actualEndPoint);
        }
        // A dispatch with hasCutPoint set always gets false.
        if (!dispatchInfo.hasCutPoint) {
            // 实际终点离订单终点很近
            if (dispatchInfo.endPoint != null && distanceActualEndToOrderEnd < 1000 && distanceActualEndToOrderEnd > 0) {
                return true;
            }

            // Only a stopped cut point, with addDistance over 1000 and a cut end within 1000 of
            // the order end, is rejected. For example, speed 0, addDistance 1200 and a cut end 800
            // away give false.
            if (dispatchInfo.userCutPoint.speed <= 0 && addDistance > 1000 && dispatchInfo.endPoint != null) {
                double distanceMayEndToOrderEnd = DistanceProvider.lineDistance(dispatchInfo.cutEndPoint, dispatchInfo.endPoint);
                if (distanceMayEndToOrderEnd < 1000) {
                    // 已停止且可能终点离订单终点很近
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
