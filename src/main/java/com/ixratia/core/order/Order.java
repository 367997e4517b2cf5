/*
 * A process-wide singleton that records the one order being served as a single preference string
 * of the form orderId_statusValue. Status queries parse that string back. It also notifies
 * registered listeners of each status change. setOrderStatus is the main entry: it writes or
 * clears the record, clears ActionFlags flag 1 for some statuses, sets LocationSwitch's foreground
 * request from isCoreServicing, and then calls every observer. Separate per-order keys track
 * whether an order has been called yet and a go-to-rest flag. Only instance creation is
 * synchronized; the observer list has no locking.
 */
package com.ixratia.core.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFlags;
import unnamed.LocationSwitch;
import unnamed.OrderStatusListener;
import unnamed.PrefsUtil;

public class Order extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8452454558365827928L;

    /**
     * A zero-length array used only as the monitor for get().
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Created lazily by get() and never reset.
     */
    private static Order mInstance = null;

    public static final String ORDER_PREFERENCE_KEY = "order_pref";

    /**
     * Duplicates are kept out by addObserver, so each listener is called once per change.
     */
    private final List<OrderStatusListener> observers;

    private Order() {
        observers = new ArrayList<OrderStatusListener>(3);
    }

    public static final Order get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1299,
                new Class[0], Order.class);
        if (result.isSupported) {
            return (Order) result.result;
        }
        // Checking and creating under the lock ensures that concurrent first calls share one
        // instance.
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new Order();
            }
            return mInstance;
        }
    }

    public void addObserver(OrderStatusListener observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 1300,
                new Class[]{OrderStatusListener.class}, void.class).isSupported) {
            return;
        }
        // contains compares with equals, so an equal listener is logged and ignored rather than
        // added twice.
        if (observers.contains(observer)) {
            Log.w("Order", "already contains the same observer!");
        } else {
            observers.add(observer);
        }
    }

    public void removeObserver(OrderStatusListener observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 1301,
                new Class[]{OrderStatusListener.class}, void.class).isSupported) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        observers.remove(observer);
    }

    public void setOrderStatus(String orderId, OrderStatus status) {
        if (PatchProxy.proxy(new Object[]{orderId, status}, this, changeQuickRedirect, false, 1302,
                new Class[]{String.class, OrderStatus.class}, void.class).isSupported) {
            return;
        }
        // These five statuses replace the stored record. Any other status, such as CANCELED or
        // SETTLEED, clears the record, but only if orderId matches the stored id.
        if (status == OrderStatus.AREADY_GO || status == OrderStatus.PICK_UP_PESSANGER
                || status == OrderStatus.START_SERVICE || status == OrderStatus.STOP_SERVICE
                || status == OrderStatus.UN_PICK_UP_ORDER) {
            // For example, order "A12" with START_SERVICE is stored as "A12_6", overwriting any
            // earlier order's record.
            PrefsUtil.putString("orderservice_orderstatus", orderId + "_"
                    + status.getValue());

            // Flag 1 is cleared for PICK_UP_PESSANGER, STOP_SERVICE and UN_PICK_UP_ORDER, and kept
            // for AREADY_GO and START_SERVICE.
            if (status != OrderStatus.AREADY_GO && status != OrderStatus.START_SERVICE) {
                ActionFlags.getInstance().clearFlag(1);
            }
        } else {
            removeOrder(orderId);
        }
        // This runs after the write, so it reflects the new record. It is true only for AREADY_GO,
        // PICK_UP_PESSANGER and START_SERVICE.
        LocationSwitch.getInstance().setForegroundRequest(isCoreServicing());

        // Observers receive the status passed in, even when removeOrder left the record untouched
        // because the ids differed.
        refreshObserver(status);
    }

    public void refreshObserver(@Nullable OrderStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 1303,
                new Class[]{OrderStatus.class}, void.class).isSupported) {
            return;
        }
        // Listeners must not add or remove observers from inside onStatusChanged, because the
        // for-each iterator over an ArrayList throws ConcurrentModificationException.
        for (OrderStatusListener observer : observers) {
            observer.onStatusChanged(status);
        }
    }

    public void removeOrder(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1304,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String servicingOrderId = getServicingOrderId();
        // A null or empty id, or one that differs from the stored id, leaves the record and flag 1
        // as they are.
        if (!TextUtils.isEmpty(orderId) && orderId.equals(servicingOrderId)) {
            PrefsUtil.remove("orderservice_orderstatus");

            ActionFlags.getInstance().clearFlag(1);
        }
    }

    /**
     * 获取当前订单
     * 
     * @return orderId
     */
    public @NonNull
    String getServicingOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1305,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty stored string splits into one empty element, giving an empty id. Ids must not
        // contain "_": "A_1_6" would yield "A".
        String[] split = PrefsUtil.getString("orderservice_orderstatus").split("_");
        String orderId = "";
        if (split != null && split.length > 0) {
            orderId = split[0];
        }
        return orderId;
    }

    public OrderStatus getServicingStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1306,
                new Class[0], OrderStatus.class);
        if (result.isSupported) {
            return (OrderStatus) result.result;
        }
        String[] split = PrefsUtil.getString("orderservice_orderstatus").split("_");

        // This is the fallback when no status part is stored, so an absent record reads as
        // CONFIRMED_ORDER.
        OrderStatus status = OrderStatus.CONFIRMED_ORDER;
        if (split != null && split.length > 1) {
            // For "A12_6", the value 6 maps to START_SERVICE. A non-numeric second part makes
            // parseInt throw NumberFormatException.
            status = OrderStatus.getStatusByValue(Integer.parseInt(split[1]));
        }
        return status;
    }

    /**
     * 是否有订单正在服务
     * 包括：AREADY_GO，PICK_UP_PESSANGER，START_SERVICE，STOP_SERVICE
     */
    public boolean isServicing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1307,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isServicing = false;
        // Unlike isCoreServicing, this also counts STOP_SERVICE. A stored UN_PICK_UP_ORDER counts
        // for neither.
        if (!TextUtils.isEmpty(getServicingOrderId())) {
            OrderStatus status = getServicingStatus();
            // 当前订单状态
            if (status == OrderStatus.AREADY_GO || status == OrderStatus.PICK_UP_PESSANGER
                    || status == OrderStatus.START_SERVICE || status == OrderStatus.STOP_SERVICE) {
                isServicing = true;
            }
        }
        return isServicing;
    }

    /**
     * 是否是待服务订单 UN_PICK_UP_ORDER
     */
    public boolean isTobeServed(String orderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false,
                1308, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // True only when the given id is the stored one and its stored status is UN_PICK_UP_ORDER.
        if (!TextUtils.isEmpty(orderId) && orderId.equals(getServicingOrderId())) {
            if (getServicingStatus().equals(OrderStatus.UN_PICK_UP_ORDER)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否有订单正在前往接载乘客的过程中
     * 包括：AREADY_GO，PICK_UP_PESSANGER，START_SERVICE
     */
    public boolean isCoreServicing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isServicing = false;
        // The empty-id check stops a stored status without an id from counting.
        if (!TextUtils.isEmpty(getServicingOrderId())) {
            OrderStatus status = getServicingStatus();
            // 当前订单状态
            if (status == OrderStatus.AREADY_GO || status == OrderStatus.PICK_UP_PESSANGER
                    || status == OrderStatus.START_SERVICE) {
                isServicing = true;
            }
        }
        return isServicing;
    }

    /**
     * 当前订单是否在开始服务中
     */
    public boolean isStartService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1310,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isStartService = false;
        // Same parse as isServicing, but matching START_SERVICE alone.
        if (!TextUtils.isEmpty(getServicingOrderId())) {
            OrderStatus status = getServicingStatus();
            // 当前订单状态
            if (status == OrderStatus.START_SERVICE) {
                isStartService = true;
            }
        }
        return isStartService;
    }

    /**
     * 获取当前开始服务的订单的orderid
     */
    public String getStartServiceOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1311,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no record, the status defaults to CONFIRMED_ORDER, so this returns "" without a
        // separate empty check.
        if (getServicingStatus() == OrderStatus.START_SERVICE) {
            return getServicingOrderId();
        }
        return "";
    }

    public boolean isFirstCall(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1312,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The default of true means an order never passed to saveCalled counts as a first call.
        // The key for "A12" is "order_call_first_A12" in the order_pref file.
        return PrefsUtil.getBooleanFromFile(ORDER_PREFERENCE_KEY, "order_call_first_" + orderId,
                true);
    }

    public void saveCalled(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1313,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // After this call, isFirstCall returns false for the order until removeCalled or
        // resetCalled runs.
        PrefsUtil.putBooleanInFile(ORDER_PREFERENCE_KEY, "order_call_first_" + orderId, false);
    }

    public void removeCalled(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1314,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Removing the key restores the default, so isFirstCall returns true again.
        PrefsUtil.removeFromFile(ORDER_PREFERENCE_KEY, "order_call_first_" + orderId);
    }

    public void resetCalled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Clears the call flags of every order at once, because they all live in the order_pref
        // file.
        PrefsUtil.clearFile(ORDER_PREFERENCE_KEY);
    }

    public void setGotoRest(String orderId, boolean isGotoRest) {
        if (PatchProxy.proxy(new Object[]{orderId, new Byte(isGotoRest ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1316, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // There is no separator: "A12" gives "key_order_gotorest" + "A12". The key is written
        // through putBoolean rather than into the order_pref file, so resetCalled does not clear
        // it.
        String key = "key_order_gotorest" + orderId;
        PrefsUtil.putBoolean(key, isGotoRest);
    }

    public boolean isGotoRest(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1317,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String key = "key_order_gotorest" + orderId;
        return PrefsUtil.getBoolean(key);
        
    }

    public void removeGotoRestFlag(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1318,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String key = "key_order_gotorest" + orderId;
        // The contains check means removal happens only for a key that was actually written.
        if (PrefsUtil.contains(key)) {
            PrefsUtil.remove(key);
        }
    }
}
