/*
 * Completes a way-point list request. On success it builds a new OrderWayPointDetail in the shared
 * WayPointManager, keeps only status-0 copies of the fetched points, and forwards that detail to
 * the wrapped callback. manager and wayPointOperater must be set before the result arrives, and a
 * failed result is not forwarded.
 */
package unnamed;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderWayPointDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class WayPointDetailCallback extends BaseOperater.DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    BaseOperater.DataCallback callback;
    ApproachPointListOperater wayPointOperater;
    WayPointManager manager;
    String orderId;

    @Override
    public void onDataResult(boolean isSuccess, Object content) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, false, 8307, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccess) {
            manager.orderWayPointDetail = new OrderWayPointDetail();
            manager.orderWayPointDetail.mOrderId = orderId;
            // If the operator saw no points, getWayPoints returns null and wayPointEntries becomes
            // null too.
            manager.orderWayPointDetail.wayPointEntries = manager.filterPendingWayPoints(wayPointOperater.getWayPoints(), true);

            if (callback != null) {
                callback.onDataResult(true, manager.orderWayPointDetail);
            }
        }
    }
}
