/*
 * OrderWayPointListItem is one row in an order's waypoint list, bound to an
 * OrderWayPointListEntry. updateView shows the waypoint name, arrival time and status. A status of
 * 0 shows the operation area and hides the time, and any other status does the reverse. The delete
 * and confirm buttons each open a confirm dialog, and accepting it calls
 * WayPointManager.updateApproachStatus with status 3 or 2. On success the row refreshes the host
 * OrderWayPointListActivity and, 100 ms later, sends a local broadcast carrying the order id. On
 * failure it shows the returned value as a toast. The row's context must be a BaseActivity,
 * because both click paths cast it.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.OrderWayPointListActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.OrderWayPointListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;
import unnamed.WayPointManager;

/**
 * 订单途经点列表项View
 * <p/>
 * 订单途经点列表项
 */
public class OrderWayPointListItem extends MRelativeLayout<OrderWayPointListEntry> implements View.OnClickListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views are injected with click = false. The two buttons below leave click unset, and
     * their ids are the cases onClick handles.
     */
    @ViewInject(click = false, value = "tv_waypoint_name")
    private TextView tvWaypointName;
    @ViewInject(click = false, value = "tv_waypoint_time")
    private TextView tvWaypointTime;
    @ViewInject(click = false, value = "tv_waypoint_status")
    private TextView tvWaypointStatus;
    /**
     * Visible only while approachStatus is 0, as set in updateView.
     */
    @ViewInject(click = false, value = "ll_opera_body")
    private LinearLayout llOperaBody;
    @ViewInject(value = "btn_delete_waypoint")
    private Button btnWaypointDel;
    @ViewInject(value = "btn_confirm")
    private Button btnWaypointConfirm;

    public OrderWayPointListItem(Context context) {
        super(context);
    }

    public OrderWayPointListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderWayPointListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    ///////// For View Listener//////////


    @Override
    public void onClick(View v) {
        // A call is dropped when a patch handles it or when FastClickGuard reports a fast repeat
        // click, so a double tap opens only one dialog.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12972, new Class[]{View.class},
                void.class).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        // Only the two button ids are handled, and any other view id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_delete_waypoint:
                // Delete path. The dialog title is the waypoint name plus a second text line,
                // formatted by formatHighlightedTitle, and the dialog is shown under the tag
                // "confirm_fragment". If getContext() is not a BaseActivity, this cast throws
                // ClassCastException.
                DialogUtils.showConfirmDialogInFragment((BaseActivity) getContext(),
                        getContext().getString(2131691421), Gravity.CENTER, 0,
                        WayPointManager.getInstance().formatHighlightedTitle(dataSource.wayPointEntry.approachName + "\n" +
                                getContext().getString(2131691420)), Gravity.LEFT,
                        getContext().getString(2131691413), getContext().getString(2131689518),
                        0, new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object params) {
                                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 12977,
                                        new Class[]{Object.class}, void.class).isSupported) {
                                    return;
                                }
                                // The dialog result arrives as an Object and is unboxed to
                                // boolean. A null or non-Boolean value would throw here. Only true
                                // sends the update request.
                                boolean send = (boolean) params;
                                if (send) {
                                    // Status 3 is sent for the delete button, using the bound
                                    // entry's order id and waypoint id.
                                    WayPointManager.getInstance().updateApproachStatus((BaseActivity) getContext(), dataSource.orderId, dataSource.wayPointEntry.id, 3, new BaseOperater.DataCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onDataResult(boolean state, Object params) {
                                            if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0), params}, this,
                                                    changeQuickRedirect, false, 12978,
                                                    new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                                                return;
                                            }
                                            // The result is acted on only when the row sits inside
                                            // OrderWayPointListActivity; in any other host it is
                                            // ignored.
                                            if (getContext() instanceof OrderWayPointListActivity) {
                                                if (state) {
                                                    ((OrderWayPointListActivity) getContext()).refresh();
                                                    // The list is refreshed first, and the broadcast
                                                    // then goes out after its 100 ms delay.
                                                    sendArriveBroadcast();
                                                } else {
                                                    ((OrderWayPointListActivity) getContext()).showToastMessage(String.valueOf(params));
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            // Closing the dialog without choosing sends nothing.
                            @Override
                            public void onDismiss() {

                            }
                        }, "confirm_fragment", 2131296906);
                break;
            case R.id.btn_confirm:
                // Confirm path. It follows the same flow as delete, with its own dialog texts and
                // status 2.
                DialogUtils.showConfirmDialogInFragment((BaseActivity) getContext(),
                        getContext().getString(2131691419), Gravity.CENTER, 0,
                        WayPointManager.getInstance().formatHighlightedTitle(dataSource.wayPointEntry.approachName + "\n" +
                                getContext().getString(2131691418)), Gravity.LEFT,
                        getContext().getString(2131691411), getContext().getString(2131689518),
                        0, new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object params) {
                                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 12979,
                                        new Class[]{Object.class}, void.class).isSupported) {
                                    return;
                                }
                                boolean send = (boolean) params;
                                if (send) {
                                    // Status 2 is sent for the confirm button. Everything else
                                    // matches the delete path.
                                    WayPointManager.getInstance().updateApproachStatus((BaseActivity) getContext(), dataSource.orderId, dataSource.wayPointEntry.id, 2, new BaseOperater.DataCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onDataResult(boolean state, Object params) {
                                            if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0), params}, this,
                                                    changeQuickRedirect, false, 12980,
                                                    new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                                                return;
                                            }
                                            // As in the delete path, success refreshes the list
                                            // and broadcasts, and failure shows
                                            // String.valueOf(params) as a toast.
                                            if (getContext() instanceof OrderWayPointListActivity) {
                                                if (state) {
                                                    ((OrderWayPointListActivity) getContext()).refresh();
                                                    sendArriveBroadcast();
                                                } else {
                                                    ((OrderWayPointListActivity) getContext()).showToastMessage(String.valueOf(params));
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }, "confirm_fragment", 2131296906);
                break;
        }
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12973, new Class[0], void.class).isSupported) {
            return;
        }
        // dataSource is the entry bound to this row. Both it and its wayPointEntry must be
        // non-null here.
        OrderDetail.WayPointEntry wayPointEntry = dataSource.wayPointEntry;

        tvWaypointName.setText(wayPointEntry.approachName);
        tvWaypointTime.setText(wayPointEntry.approachArriveTime);

        // The background is reset on every update, so a recycled row never keeps an older one.
        tvWaypointStatus.setBackgroundResource(2131230958);

        // Example: approachStatus 0 shows the first status text and color, hides the time and
        // shows the operation area. A value of 2 or 3, as sent by onClick, takes the else branch.
        if (wayPointEntry.approachStatus == 0) {
            tvWaypointStatus.setText(getContext().getString(2131691425));
            tvWaypointStatus.setTextColor(getContext().getResources().getColor(2131099836));
            tvWaypointTime.setVisibility(GONE);
            llOperaBody.setVisibility(VISIBLE);
        }else{
            tvWaypointStatus.setText(getContext().getString(2131691412));
            tvWaypointStatus.setTextColor(getContext().getResources().getColor(2131099840));
            tvWaypointTime.setVisibility(VISIBLE);
            llOperaBody.setVisibility(GONE);
        }
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12974, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the patch check is added before deferring to the superclass.
        super.onViewReady();
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12975, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the patch check is added before deferring to the superclass.
        super.onDataChanged();
    }

    @Override
    public int getLayoutResId() {
        return 2131493499;
    }

    /**
     * 修改状态后发送广播
     */
    private void sendArriveBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12976, new Class[0], void.class).isSupported) {
            return;
        }
        // View.postDelayed runs the runnable on the UI thread 100 ms after the refresh call
        // returns.
        tvWaypointName.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12981, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                Intent intent = new Intent("com.ixratia.ucar.driver.ARRIVE_WAYPOINT");
                // dataSource.orderId is read when the runnable runs, not when it is posted. The id
                // sent is therefore that of whatever entry the row holds 100 ms later.
                intent.putExtra("change_orderId", dataSource.orderId);
                // The broadcast uses action "com.ixratia.ucar.driver.ARRIVE_WAYPOINT" with extra
                // "change_orderId", and is sent through HostApplication's sendLocalBroadcast.
                HostApplication.getInstance().sendLocalBroadcast(intent);
            }
        }, 100);
    }
}
