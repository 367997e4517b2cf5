package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * 派单专用服务，直接返回空车里程，并根据配置使用新老算法
 */

public class DispatchMileageService implements MileageCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    MileageCalculator delegate;

    /**
     * The delegate is created when the flag is on at construction, or on first use. calculateDistance checks
     * the flag again on every call and uses the delegate only while the flag is on.
     */
    public DispatchMileageService() {
        if (DriftSettings.isNewDispatchArithmetic()) {
            delegate = new IdleCarMileageCalculator();
        }
    }

    @Override
    public TrackCutResult calculateDispatch(List<LatLonPoint> rawPoints, DispatchInfo taskInfo) {
        return null;
    }

    @Override
    public double calculateDistance(String orderId, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, taskInfo}, this, changeQuickRedirect, false, 7645, new Class[]{String.class, DispatchInfo.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result);
        } else if (DriftSettings.isNewDispatchArithmetic()) {
            FileLogger.debug("DispatchMileage", "use new dispatch mileage");
            if (delegate == null) {
                delegate = new IdleCarMileageCalculator();
            }
            return delegate.calculateDistance(orderId, taskInfo);
        } else {
            // The older path works from the order id alone and does not use taskInfo.
            double idleCarDistance = DriftMileage.calcIdleCarDistance(orderId);
            return idleCarDistance;
        }
    }
}
