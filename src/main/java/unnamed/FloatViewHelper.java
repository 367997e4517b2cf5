/*
 * Drives a floating status window for the driver. show either prompts for the overlay permission,
 * dismisses the window when the setting is off, or builds the window with its own FloatViewHelper.
 * bindViews caches three views and registers the helper as an order-status observer. Each status
 * change posts a refresh that picks the text, tip, color and icon from the account work state and
 * the servicing order. Tapping the window routes the driver using the same branching, and
 * dismissing the window calls release, which clears the views and unregisters the observer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.MainThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.floating.PinType;

/**
 * @Description: 悬浮窗
 */

public class FloatViewHelper implements OrderStatusListener {
    /**
     * The three views are null before bindViews and again after release; scheduleRefresh and its
     * posted task check statusIcon for that reason.
     */
    TextView tvStatus;
    ImageView statusIcon;
    TextView tip;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view must contain status_icon, status and tip. A refresh is scheduled before
     * registering, so the first paint does not wait for a status change.
     */
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7494, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        statusIcon = (ImageView)view.findViewById(R.id.status_icon);
        tvStatus = (TextView)view.findViewById(R.id.status);
        tip = (TextView)view.findViewById(R.id.tip);
        scheduleRefresh();
        registerObserver();
    }

    private void scheduleRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7495, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // 延迟1个周期再刷新状态
        if (statusIcon != null) {
            // post defers the refresh onto the view's UI thread, which the @MainThread
            // updateStatusViews expects even when status changes arrive elsewhere.
            statusIcon.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7502, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Checked again because release may have cleared the views between posting and
                    // running.
                    if (statusIcon != null) {
                        updateStatusViews();
                    }
                }
            });
        }
    }

    @Override
    public void onStatusChanged(OrderStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 7496, new Class[]{OrderStatus.class}, Void.TYPE).isSupported) {
            return;
        }

        // The passed status is ignored; the refresh always re-reads the account and order state.
        scheduleRefresh();
    }

    public void registerObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7497, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Registered here and removed again only in release.
        Order.get().addObserver(this);
    }

    private static CharSequence buildTipText(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7498, new Class[]{Context.class}, CharSequence.class);
        if (patchProxyResult.isSupported) {
            return (CharSequence)patchProxyResult.result;
        }

        // Joins two strings into HTML: the first in one color followed by two line breaks, the
        // second smaller and in another color.
        String tip = "<font color='#4b4b4d'>" + context.getString(R.string.grant_permission_tip) + "<br><br></font>"
                + "<font color='#808080'><small>" + context.getString(R.string.grant_permission_tip_second) + "</small></font>";
        return Html.fromHtml(tip);
    }

    /**
     * manually controls only the missing-permission case; when it is false and the permission is
     * absent, nothing is shown and the alert flag is left unchanged.
     */
    public static void show(final BaseActivity activity, boolean manually) {
        if (PatchProxy.proxy(new Object[]{activity, manually ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 7499, new Class[]{BaseActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!FloatingUtils.checkPermission(activity)) {
            if (manually) {
                DialogUtils.showConfirmDialogWithTitle(activity, activity.getString(R.string.grant_permission_title), buildTipText(activity),
                        activity.getString(R.string.alert), activity.getString(R.string.ucar_cancel),
                        activity.getResources().getColor(R.color.il_switch_normal), new ConfirmCallback() {
                            @Override
                            public void onResult(Object data) {
                                onConfirm((Boolean) data);
                            }

                            public void onConfirm(Boolean confirmed) {
                                if (PatchProxy.proxy(new Object[]{confirmed}, this, changeQuickRedirect, false, 7503, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                // The need-alert flag below is cleared whether the user confirms
                                // or cancels, so the prompt is not raised again automatically.
                                if (confirmed) {
                                    FloatingUtils.requestPermission(activity);
                                }
                                // 防止重复打开权限提示框
                                SettingEntry.setNeedAlertFloating(false);
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
            }
        } else if (!SettingEntry.getFloatWindowSwitch()) {
            // 关闭悬浮窗
            FloatWindowManager.dismiss();
        } else {
            // The window is placed at x 0, y 320, is draggable, and uses PinType.RESULT_SIDE.
            FloatWindowManager.with(activity).setLayout(R.layout.il_float_window).setPosition(0, 320).setDraggable(true)
                    .setPinType(PinType.RESULT_SIDE).setCallback(new FloatWindowCallback() {
                // Each built window owns a fresh helper, whose views and observer live from
                // onViewCreated until dismiss.
                private final FloatViewHelper floatViewHelper = new FloatViewHelper();

                @Override
                public void onViewCreated(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7504, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    floatViewHelper.bindViews(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7506, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // These branches mirror updateStatusViews, so the tap action matches
                            // what the window currently shows.
                            int driverState = Account.get().getWorkState();
                            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START_WITH_CONFIRM");
                            if (Account.get().isOnWork(driverState)) {
                                Order order = Order.get();
                                String orderId = order.getServicingOrderId();
                                if (TextUtils.isEmpty(orderId)) {
                                    // The "pop" extra is set when on work with no order id and in
                                    // state 4, but not in state 0.
                                    intent.putExtra("pop", true);
                                    MainActivity.launchMainActivity();
                                    // The main activity is launched before the local broadcast is
                                    // sent.
                                    DriverApp.getInstance2().sendLocalBroadcast(intent);
                                } else if (order.isTobeServed(orderId)) {
                                    // 待服务的订单
                                    MainActivity.launchMainActivity();
                                } else if (order.isServicing()) {
                                    // 服务中
                                    OrderActionRouter.openOrderDetail(activity, orderId, null, null);
                                } else {
                                    // 其他情况回到主界面
                                    Log.i("FloatViewHelper", "order status:" + order.getServicingStatus().getValue());
                                    MainActivity.launchMainActivity();
                                }
                            } else if (driverState == 4) {
                                intent.putExtra("pop", true);
                                MainActivity.launchMainActivity();
                                DriverApp.getInstance2().sendLocalBroadcast(intent);
                            } else if (driverState == 0) {
                                MainActivity.launchMainActivity();
                                DriverApp.getInstance2().sendLocalBroadcast(intent);
                            } else {
                                // 未知情况
                                Log.w("FloatViewHelper", "unknown work/order status:" + driverState);
                                MainActivity.launchMainActivity();
                            }
                        }
                    });
                }

                @Override
                public void dismiss() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7505, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    floatViewHelper.release();
                }
            }).show();
            // Cleared after a successful show, as in the permission prompt, so no further alert is
            // raised.
            SettingEntry.setNeedAlertFloating(false);
        }
    }

    @MainThread
    public void updateStatusViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7500, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Text and tip start empty, the icon id at 0 and the color at light_red; an unrecognized
        // state keeps these defaults.
        int status = Account.get().getWorkState();
        String text = "";
        String subText = "";
        int icon = 0;
        final Context application = DriverApp.getAppContext();
        int color = application.getResources().getColor(R.color.light_red);
        if (Account.get().isOnWork(status)) {
            Order order = Order.get();
            String orderId = order.getServicingOrderId();
            if (TextUtils.isEmpty(orderId)) {
                text = application.getString(R.string.floating_get_order_title);
                subText = application.getString(R.string.floating_get_order_tip);
                icon = R.drawable.conn_active_no_padding;
            } else if (order.isTobeServed(orderId)) {
                text = application.getString(R.string.floating_servicing_order_title);
                subText = application.getString(R.string.floating_order_tip);
                icon = R.drawable.float_side_atdoor;
            } else if (order.isServicing()) {
                text = application.getString(R.string.floating_servicing_title);
                subText = application.getString(R.string.floating_order_tip);
                icon = R.drawable.floatwin_side_servicing;
            } else {
                // An order id that is neither waiting to be served nor being serviced is shown the
                // same way as having no order.
                text = application.getString(R.string.floating_get_order_title);
                subText = application.getString(R.string.floating_get_order_tip);
                icon = R.drawable.conn_active_no_padding;
            }
        } else if (status == 4) {
            text = application.getString(R.string.floating_get_order_cancel_title);
            subText = application.getString(R.string.floating_get_order_cancel_tip);
            color = application.getResources().getColor(R.color.status_notice);
            icon = R.drawable.conn_cancel_no_padding;
        } else if (status == 0) {
            text = application.getString(R.string.floating_get_order_cancel_title);
            subText = application.getString(R.string.floating_get_order_cancel_tip);
            color = application.getResources().getColor(R.color.status_notice);
            icon = R.drawable.conn_cancel_no_padding;
        } else {
            // 未知状态
            Log.w("FloatViewHelper", "unknown order status");
        }
        // Text and tip always share one color: light_red on work, status_notice in states 4 and 0.
        tvStatus.setTextColor(color);
        tip.setTextColor(color);
        tvStatus.setText(text);
        tip.setText(subText);
        statusIcon.setImageResource(icon);
    }

    /**
     * After this, any refresh still queued finds statusIcon null and skips, and status changes no
     * longer reach this helper.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7501, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        statusIcon = null;
        tip = null;
        tvStatus = null;
        Order.get().removeObserver(this);
    }
}
