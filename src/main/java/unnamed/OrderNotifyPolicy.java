package unnamed;

import com.ixratia.core.application.HostApplication;

/**
 * Decides when the new-order voice and notification are left out: while the app is in the
 * foreground, where the order screen itself shows the order.
 */
public class OrderNotifyPolicy {
    public static final OrderNotifyPolicy instance = new OrderNotifyPolicy();

    public boolean isNotifySuppressed() {
        return NotificationListenerUtils.isAppInForeground(HostApplication.getInstance());
    }
}
