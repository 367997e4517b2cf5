/*
 * Holds one shared OrderDetail that any code can set and read, and checks whether an order's
 * orderID equals the servicing order id from Order.get().
 */
package unnamed;

import android.support.annotation.NonNull;

import com.ixratia.core.order.Order;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ServicingOrderHolder {

    /**
     * volatile makes a value set on one thread visible to later reads on others; there is no other
     * locking.
     */
    private static volatile OrderDetail currentOrderDetail;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isServicingOrder(@NonNull OrderDetail orderDetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderDetail}, null, changeQuickRedirect, true, 7199, new Class[]{OrderDetail.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // equals is called on the servicing id, so a null id or a null orderDetail throws here.
        return Order.get().getServicingOrderId().equals(orderDetail.orderID);
    }

	public static OrderDetail getOrderDetail() {
		return currentOrderDetail;
	}

	public static void setOrderDetail(OrderDetail orderDetail) {
		currentOrderDetail = orderDetail;
	}
	
}
