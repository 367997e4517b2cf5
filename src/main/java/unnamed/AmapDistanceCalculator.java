/*
 * Computes distances between two LatLonPoints through the AMap SDK. lineDistance gives the
 * straight-line distance. drivingDistance asks the route service for a driving route and takes the
 * length of its first path. Both methods first pass their arguments to PatchProxy, and when it
 * reports the call as supported, its result is returned in place of the method body.
 */
package unnamed;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

//高德两点间距离计算
public class AmapDistanceCalculator implements DistanceCalculator {
    /**
     * Passed to PatchProxy, along with the arguments, on every call in this class; this class
     * never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //计算两地图点之间的距离
    public static double lineDistance(LatLonPoint src, LatLonPoint des) {
        double calculateLineDistance;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, des}, null, changeQuickRedirect, true, 7783, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        // The straight-line path converts each point to the SDK's LatLng; AMapUtils returns a
        // float, which is widened to double here.
        if (!result.isSupported) {
            // AMapUtils.calculateLineDistance:高德计算两地图点之间的直线距离
            calculateLineDistance = AMapUtils.calculateLineDistance(new LatLng(src.lat, src.lon), new LatLng(des.lat, des.lon));
        } else {
            calculateLineDistance = ((Double) result.result).doubleValue();
        }
        return calculateLineDistance;
    }

    @Override
    public double drivingDistance(LatLonPoint A, LatLonPoint B) {
        double distance;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{A, B}, this, changeQuickRedirect, false, 7784, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (!result.isSupported) {
            // 高德读取两点间的行驶距离
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new com.amap.api.services.core.LatLonPoint(A.lat, A.lon), new com.amap.api.services.core.LatLonPoint(B.lat, B.lon));
            DriveRouteResult driveRouteResult = null;
            try {
                // calculateDriveRoute is the blocking form of the search, so this call waits for
                // the route service on the caller's thread.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                driveRouteResult = new RouteSearch(HostApplication.getAppContext()).calculateDriveRoute(query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            // The distance stays 0.0 when the search threw, returned null or found no path, so a
            // failed or empty search reads as 0.0.
            distance = 0.0d;
            if (driveRouteResult != null) {
                if (driveRouteResult.getPaths() != null) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        // Only the first returned path is used; its float length is widened to
                        // double.
                        distance = driveRouteResult.getPaths().get(0).getDistance();
                    }
                }
            }
        } else {
            distance = ((Double) result.result).doubleValue();
        }
        return distance;
    }

}
