/*
 * Classifies integer order states and opens the order page that matches an order's status.
 * openOrderDetail uses a given OrderDetail directly, or first fetches one through
 * DriverOrderDetail. startOrderActivity then reports the resolved OrderStatus to the optional
 * callback and starts the activity chosen for that status. The state checks and getStatusText are
 * independent lookups over raw codes, and a code can fall in several sets: 8 counts as in
 * progress, post pick-up and final at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.activity.order.FinishedOrderDetailActivity;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

/**
 * 订单状态判断及订单页面跳转
 */
public class OrderActionRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only for states 2, 4, 8, 9, 15, 17 and 18; any other value, including 0 or a negative,
     * gives false.
     */
    public static boolean isInProgressStatus(int orderState) {
        switch (orderState) {
            case 2:
            case 4:
            case 8:
            case 9:
            case 15:
            case 17:
            case 18:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for 5, 6, 8, 9, 15 and 17, which overlaps isInProgressStatus on 8, 9, 15 and 17,
     * so the two checks are not exclusive.
     */
    public static boolean isPostPickUpStatus(int orderState) {
        switch (orderState) {
            case 5:
            case 6:
            case 8:
            case 9:
            case 15:
            case 17:
                return true;
            default:
                return false;
        }
    }

    /**
     * 根据订单状态取对应的订单状态文本
     */
    public static String getStatusText(Context context, int status) {
        // Returns localized text from a string resource for states 1, 5, 6, 7, 8, 11, 12, 13 and
        // 15, and an empty string for any other state; for example, state 3 yields "".
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(status)}, null, changeQuickRedirect, true, 4664, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        switch (status) {
            case 1:
                return context.getString(2131691213);
            case 5:
                return context.getString(2131691210);
            case 6:
                return context.getString(2131691215);
            case 7:
                return context.getString(2131691209);
            case 8:
                return context.getString(2131691214);
            case 11:
                return context.getString(2131691208);
            case 12:
                return context.getString(2131691212);
            case 13:
                return context.getString(2131691216);
            case 15:
                return context.getString(2131691211);
            default:
                return "";
        }
    }

    /**
     * True only for 8, 9 and 17, and each of these also counts as in progress and post pick-up.
     */
    public static boolean isFinalStatus(int orderStatus) {
        switch (orderStatus) {
            case 8:
            case 9:
            case 17:
                return true;
            default:
                return false;
        }
    }

    /**
     * 订单打开分发器
     */
    public static void openOrderDetail(Context context, String orderId, OrderDetail detail, OrderStatusCallback callback) {
        // With a non-null detail the page opens at once, and the id is still passed along as an
        // extra.
        if (!PatchProxy.proxy(new Object[]{context, orderId, detail, callback}, null, changeQuickRedirect, true, 4665, new Class[]{Context.class, String.class, OrderDetail.class, OrderStatusCallback.class}, Void.TYPE).isSupported) {
            if (detail != null) {
                startOrderActivity(context, orderId, detail, callback);
                return;
            }
            /* 没有订单详情时先请求订单详情 */
            final DriverOrderDetail driverOrderDetail = new DriverOrderDetail(context, orderId, 1);
            driverOrderDetail.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object response) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 4667, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            // The detail is read from the request object, and the response
                            // argument is not used.
                            OrderDetail responseDetail = driverOrderDetail.getOrderDetail();
                            if (responseDetail == null) {
                                // A successful call that still yields no detail shows a toast from
                                // a string resource and opens nothing.
                                DialogUtils.showToast(context.getString(2131690689));
                                return;
                            } else {
                                startOrderActivity(context, orderId, responseDetail, callback);
                                return;
                            }
                        } else if ("-220".equals(driverOrderDetail.getBusiCode())) {
                            String REFRESH_ORDER_LIST = context.getString(2131690704);
                            Intent intent = new Intent("com.ixratia.ucar.driver.REFRESH_ORDER_LIST");
                            intent.putExtra("message", REFRESH_ORDER_LIST);
                            DriverApp.getInstance2().sendLocalBroadcast(intent);
                            return;
                        } else {
                            return;
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据订单状态分发订单页面
     *
     */
    private static void startOrderActivity(Context context, String orderId, OrderDetail orderDetail, OrderStatusCallback callback) {
        // If a callback is given, it hears the resolved status before the activity is started.
        if (!PatchProxy.proxy(new Object[]{context, orderId, orderDetail, callback}, null, changeQuickRedirect, true, 4666, new Class[]{Context.class, String.class, OrderDetail.class, OrderStatusCallback.class}, Void.TYPE).isSupported) {
            if (callback != null) {
                callback.onStatusResolved(OrderStatus.getStatusByValue(orderDetail.status));
            }
            Intent intent = new Intent();
            Class<?> orderPage = null;
            // COMMIT_FEE, COMMENTED and CANCELED fall through to the same finished-order page, and
            // each other listed status has its own page.
            switch (OrderStatus.getStatusByValue(orderDetail.status)) {
                case UN_PICK_UP_ORDER:
                    orderPage = UnPickUpOrderActivity.class;
                    break;
                case AREADY_GO:
                    orderPage = PickUpOrderActvity.class;
                    break;
                case PICK_UP_PESSANGER:
                    orderPage = StartServiceOrderActivity.class;
                    break;
                case START_SERVICE:
                    orderPage = StopServiceActivity.class;
                    break;
                case STOP_SERVICE:
                    orderPage = ServiceExtraCostActivity.class;
                    // CLEAR_TOP closes the activities above an existing instance of this page in
                    // the task instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case COMMIT_FEE:
                case COMMENTED:
                case CANCELED:
                    orderPage = FinishedOrderDetailActivity.class;
                    break;
            }
            // NEW_TASK is required when startActivity is called from a non-Activity context such
            // as the application; the detail and the id both go along as extras.
            intent.setClass(context, orderPage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("orderDetail", orderDetail).putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    /**
     * 订单分发回调
     *
     */
    public interface OrderStatusCallback {
        /**
         * Receives the OrderStatus mapped from the detail's raw status before the order page is
         * launched.
         */
        void onStatusResolved(OrderStatus orderStatus);
    }
}
