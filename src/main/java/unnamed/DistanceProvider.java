/*
 * Chooses between the Baidu and AMap distance calculators based on
 * DriftSettings.useBdCoordinates(). lineDistance checks the setting on every call. The constructor
 * checks it once and keeps the matching calculator as the delegate for drivingDistance. Both
 * methods defer to PatchProxy first.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 两点间的实际距离(驾驶距离、直线距离）
 */

public class DistanceProvider implements DistanceCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction, so a later change of the setting affects lineDistance but not this
     * delegate.
     */
    private DistanceCalculator delegate;

    /**
     * Static, so it needs no instance; it routes to the static lineDistance of the chosen
     * calculator class.
     */
    public static double lineDistance(LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        double lineDistance;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{latLonPoint, latLonPoint2}, null, changeQuickRedirect, true, 7789, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (!result.isSupported) {
            // 返回两地图点的直线距离
            if (DriftSettings.useBdCoordinates()) {
                lineDistance = BaiduDistanceCalculator.lineDistance(latLonPoint, latLonPoint2);
            } else {
                lineDistance = AmapDistanceCalculator.lineDistance(latLonPoint, latLonPoint2);
            }
        } else {
            lineDistance = ((Double) result.result).doubleValue();
        }
        return lineDistance;
    }

    @Override
    public double drivingDistance(LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        double drivingDistance;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{latLonPoint, latLonPoint2}, this, changeQuickRedirect, false, 7790, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (!result.isSupported) {
            // 返回两地图点的实际驾驶距离
            drivingDistance = this.delegate.drivingDistance(latLonPoint, latLonPoint2);
        } else {
            drivingDistance = ((Double) result.result).doubleValue();
        }
        return drivingDistance;
    }

    public DistanceProvider() {
        // The Baidu branch returns early, so the AMap assignment below runs only when the setting
        // is off.
        if (DriftSettings.useBdCoordinates()) {
            // 两点间使用百度地图的实际距离
            this.delegate = new BaiduDistanceCalculator();
            return;
        }
        // 两点间使用高德地图的实际距离
        this.delegate = new AmapDistanceCalculator();
    }
}
