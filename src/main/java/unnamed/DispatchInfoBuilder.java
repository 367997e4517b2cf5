/*
 * Builds a fresh DispatchInfo from one of two sources: a live start location plus an
 * EmptyDispatchLocOperater holding coordinates as strings, or an OrderDetail. Both methods first
 * consult the static patch redirect through PatchProxy. They set a point only when both its
 * latitude and longitude strings are non-empty, and parse them with Double.valueOf. Any exception
 * is logged to FileLogger under "Mileage" and the object is still returned, holding whatever was
 * assigned before the failure.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class DispatchInfoBuilder {

    /**
     * Patch hook read by PatchProxy at the top of each method; when the proxy reports the call as
     * supported, its result is returned and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The actual end point comes from startLocation, while the actual start point and the
     * estimated start and end points come from the operater's strings; a null operater leaves
     * those three points null.
     */
    public static DispatchInfo buildDispatchInfo(EmptyDispatchLocOperater emptyDispatchLocOperater, DLocation startLocation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{emptyDispatchLocOperater, startLocation}, null, changeQuickRedirect, true, 7766, new Class[]{EmptyDispatchLocOperater.class, DLocation.class}, DispatchInfo.class);
        if (patchProxyResult.isSupported) {
            return (DispatchInfo) patchProxyResult.result;
        }
        DispatchInfo fallback = new DispatchInfo();
        try {
            // The end point is filled only when LocationUtils.isInChina accepts the location;
            // otherwise actualEndPoint stays null.
            if (LocationUtils.isInChina(startLocation)) {
                fallback.actualEndPoint = new LatLonPoint();
                fallback.actualEndPoint.lat = startLocation.getLat();
                fallback.actualEndPoint.lon = startLocation.getLon();
                // time and localTime get the same location time, so gap checks based on localTime
                // can use this point.
                fallback.actualEndPoint.time = startLocation.getTime();
                fallback.actualEndPoint.localTime = startLocation.getTime();
            }
            if (emptyDispatchLocOperater != null) {
                // Both strings must be non-empty; one missing coordinate leaves the whole point
                // null rather than half filled.
                if (!(TextUtils.isEmpty(emptyDispatchLocOperater.actualOrigLat) || TextUtils.isEmpty(emptyDispatchLocOperater.actualOrigLon))) {
                    fallback.actualStartPoint = new LatLonPoint();
                    fallback.actualStartPoint.lon = Double.valueOf(emptyDispatchLocOperater.actualOrigLon);
                    fallback.actualStartPoint.lat = Double.valueOf(emptyDispatchLocOperater.actualOrigLat);
                    fallback.actualStartPoint.time = emptyDispatchLocOperater.actualStartTime;
                    fallback.actualStartPoint.localTime = emptyDispatchLocOperater.actualStartTime;
                }
                // Estimated points carry only coordinates, so their time and localTime stay at the
                // LatLonPoint defaults.
                if (!(TextUtils.isEmpty(emptyDispatchLocOperater.estOrigLat) || TextUtils.isEmpty(emptyDispatchLocOperater.estOrigLon))) {
                    fallback.startPoint = new LatLonPoint();
                    fallback.startPoint.lon = Double.valueOf(emptyDispatchLocOperater.estOrigLon);
                    fallback.startPoint.lat = Double.valueOf(emptyDispatchLocOperater.estOrigLat);
                }
                if (!(TextUtils.isEmpty(emptyDispatchLocOperater.estDestLat) || TextUtils.isEmpty(emptyDispatchLocOperater.estDestLon))) {
                    fallback.endPoint = new LatLonPoint();
                    fallback.endPoint.lon = Double.valueOf(emptyDispatchLocOperater.estDestLon);
                    fallback.endPoint.lat = Double.valueOf(emptyDispatchLocOperater.estDestLat);
                }
            }
        } catch (Exception e) {
            // A malformed coordinate string makes Double.valueOf throw NumberFormatException,
            // which lands here; the caller still gets a non-null DispatchInfo.
            FileLogger.error("Mileage", "getDispatchinfo", e);
        }
        return fallback;
    }

    /**
     * Fills actual start and end points with their times, estimated points without times, then the
     * scalar fields; a null orderDetail yields a DispatchInfo with every field at its default.
     */
    public static DispatchInfo buildFromOrderDetail(OrderDetail orderDetail) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{orderDetail}, null, changeQuickRedirect, true, 7767, new Class[]{OrderDetail.class}, DispatchInfo.class);
        if (patchProxyResult.isSupported) {
            return (DispatchInfo) patchProxyResult.result;
        }
        DispatchInfo DispatchInfo = new DispatchInfo();
        if (orderDetail != null) {
            try {
                if (!(TextUtils.isEmpty(orderDetail.actualStartlatitude) || TextUtils.isEmpty(orderDetail.actualStartlongitude))) {
                    DispatchInfo.actualStartPoint = new LatLonPoint();
                    DispatchInfo.actualStartPoint.lat = Double.valueOf(orderDetail.actualStartlatitude);
                    DispatchInfo.actualStartPoint.lon = Double.valueOf(orderDetail.actualStartlongitude);
                    DispatchInfo.actualStartPoint.time = orderDetail.actualStartTime;
                    DispatchInfo.actualStartPoint.localTime = orderDetail.actualStartTime;
                }
                if (!(TextUtils.isEmpty(orderDetail.actualEndlatitude) || TextUtils.isEmpty(orderDetail.actualEndlongitude))) {
                    DispatchInfo.actualEndPoint = new LatLonPoint();
                    DispatchInfo.actualEndPoint.lat = Double.valueOf(orderDetail.actualEndlatitude);
                    DispatchInfo.actualEndPoint.lon = Double.valueOf(orderDetail.actualEndlongitude);
                    DispatchInfo.actualEndPoint.time = orderDetail.actualEndTime;
                    DispatchInfo.actualEndPoint.localTime = orderDetail.actualEndTime;
                }
                if (!(TextUtils.isEmpty(orderDetail.startlatitude) || TextUtils.isEmpty(orderDetail.startlongitude))) {
                    DispatchInfo.startPoint = new LatLonPoint();
                    DispatchInfo.startPoint.lat = Double.valueOf(orderDetail.startlatitude);
                    DispatchInfo.startPoint.lon = Double.valueOf(orderDetail.startlongitude);
                }
                if (!(TextUtils.isEmpty(orderDetail.endlatitude) || TextUtils.isEmpty(orderDetail.endlongitude))) {
                    DispatchInfo.endPoint = new LatLonPoint();
                    DispatchInfo.endPoint.lat = Double.valueOf(orderDetail.endlatitude);
                    DispatchInfo.endPoint.lon = Double.valueOf(orderDetail.endlongitude);
                }
                // Multiplied by 1000 to give the metres the estimateDistance field holds, so an
                // order value of 12.5 becomes 12500.0.
                DispatchInfo.estimateDistance = orderDetail.estimateDistance * 1000.0d;
                DispatchInfo.orderId = orderDetail.orderID;
                DispatchInfo.userFreeTerm = orderDetail.userFreeTerm;
                // The list references are assigned, not copied, so later changes through either
                // object show in both.
                DispatchInfo.userEndTimeCutPointList = orderDetail.userEndTimeCutPointList;
                DispatchInfo.driverFreeTerm = orderDetail.driverFreeTerm;
                DispatchInfo.driverEndTimeCutPointList = orderDetail.driverEndTimeCutPointList;
            } catch (Exception e) {
                FileLogger.error("Mileage", "getDispatchinfo", e);
            }
        }
        return DispatchInfo;
    }
}
