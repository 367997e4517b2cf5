/*
 * Callback interface through which order status changes arrive as OrderStatus values.
 */
package unnamed;

import com.ixratia.core.order.OrderStatus;

/**
 * OrderStatusListener 订单状态监听器
 *
 */
public interface OrderStatusListener {
    public void onStatusChanged(OrderStatus status);
}
