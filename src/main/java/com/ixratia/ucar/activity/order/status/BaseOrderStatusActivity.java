/*
 * Abstract base screen for one stage of an order: it loads the order detail, shows it in the
 * status view and the subclass's bottom view, and offers a help menu in the title bar. loadOrder
 * fetches the detail and hands the result to onOrderPending or onOrderStarted. onOrderStarted
 * binds the detail only if its status matches the bottom view's status; otherwise it routes to the
 * matching screen and finishes. While the driver is heading to or waiting at the pickup point,
 * onOrderStarted schedules message 0 on ActivityHandler, which calls loadOrder again, giving a
 * 5-second poll that onPause and onDestroy cancel. The static helpers take the activity as a
 * parameter, so other screens can call them.
 */
package com.ixratia.ucar.activity.order.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.cancel.CancelReasonActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.BaseOrderStatusBottomView;
import com.ixratia.ucar.view.order.OrderStatusView;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.lang.ref.WeakReference;

import unnamed.ConfirmCallback;
import unnamed.EventOrderExistOperater;
import unnamed.AutoCancelPreValidateOperater;
import unnamed.DriverOrderDetail;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.OrderActionPopup;
import unnamed.OrderActionRouter;
import unnamed.VoiceManager;

/**
 * 订单状态基类
 */
public abstract class BaseOrderStatusActivity extends BaseOrderActivity {
    @ViewInject("titlebar")
    protected TitleBar mTitleBar;

    @ViewInject("statusView")
    protected OrderStatusView mOrderStatusView;

    @ViewInject("bannerLayout")
    protected FrameLayout mBannerLayout;

    /**
     * Set once in onCreate from createBottomView via attachBottomView; its current status is what
     * onOrderStarted and the help menu compare the loaded order against.
     */
    protected BaseOrderStatusBottomView bottomView;  //底部view
    /**
     * Created on the first right-title click and reused afterwards; its listener is replaced on
     * every click.
     */
    protected OrderActionPopup morePopup; //右上角更多弹窗
    /**
     * Holds the activity only through a weak reference, so a pending delayed poll message does not
     * keep a finished activity reachable through the handler.
     */
    protected ActivityHandler statusHandler = new ActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_status);
        // The bundle is null on a fresh start; otherwise the status view gets back what
        // onSaveInstanceState stored.
        mOrderStatusView.restoreDetailState(savedInstanceState);
        bottomView = mOrderStatusView.attachBottomView(this, createBottomView());  //创建底部view
        // The detail may not be loaded yet; null maps to -1, for which getMonitorName returns an
        // empty name.
        LogHelper.logDebug(mOrderId, OrderMonitorHandler.getMonitorName(orderDetail != null ? orderDetail.status : -1, OrderMonitorHandler.OrderMonitorType.SHOW_VIEW), "");
    }

    /**
     * Called once from onCreate; the returned view fixes which order status this screen stands
     * for.
     */
    public abstract BaseOrderStatusBottomView createBottomView();

    @Override
    public void initViews() {
        super.initViews();
        /*titleBar左侧的点击事件*/
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); //直接退出
            }
        });
        /*titleBar右侧的点击事件*/
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logDebug(mOrderId, OrderMonitorHandler.getMonitorName(orderDetail != null ? orderDetail.status : -1, OrderMonitorHandler.OrderMonitorType.HELP_CLICK), "");
                if (morePopup == null) {
                    morePopup = new OrderActionPopup(BaseOrderStatusActivity.this);
                }
                morePopup.setListener(new OrderActionPopup.MenuItemListener() {
                    @Override
                    public void onItemSelected(int itemId) {
                        // Item 2 runs the cancel pre-check; items 4, 8 and 5 first check for an
                        // existing event order under their own tag; item 9 opens the work order
                        // list directly; item 3 starts a change; any other id does nothing.
                        switch (itemId) {
                            case 2:
                                cancelOrder(BaseOrderStatusActivity.this, mOrderId);
                                break;
                            case 4:
                                requestOrderAction(BaseOrderStatusActivity.this, mOrderId, H5UrlProvider.getUnableContactUrl(mOrderId), "M10003");
                                break;
                            case 8:
                                requestOrderAction(BaseOrderStatusActivity.this, mOrderId, H5UrlProvider.getOrderReportUrl(mOrderId, orderDetail.status), "M10013");
                                break;
                            case 9:
                                openWebPage(BaseOrderStatusActivity.this, H5UrlProvider.getWorkorderListUrl(mOrderId));
                                break;
                            case 5:
                                requestOrderAction(BaseOrderStatusActivity.this, mOrderId, H5UrlProvider.getInsteadRechargeErrorUrl(mOrderId), "M10005");
                                break;
                            case 3:
                                startChangeOrder(mOrderId);
                                break;
                        }
                    }
                });
                // The badge count and the visible items are recomputed on every open, the items
                // from the bottom view's current status.
                morePopup.setCount(orderDetail.newEventOrderRe);
                morePopup.updateItemVisibility(bottomView.getCurrStatus().getValue());
                // showAsDropDown places the popup below the anchor, so a y offset of minus the
                // title bar height lifts it to start at the title bar's top edge.
                morePopup.showAsDropDown(mTitleBar, 0, -mTitleBar.getHeight());
            }
        });
    }

    /**
     * 请求单号动作
     */
    public static void requestOrderAction(final BaseActivity activity, final String orderId, final String url, String eventTag) {
        // Asks the server whether an event order already exists for this order and tag; on request
        // failure nothing happens, if none exists the page opens, otherwise the server message
        // appears in a one-button dialog.
        final EventOrderExistOperater existOperater = new EventOrderExistOperater(activity, orderId, eventTag);
        existOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (!success) {
                    return;
                }
                if (!existOperater.eventOrderExists) {
                    openWebPage(activity, url);
                } else {
                    DialogUtils.showMessageDialogWithButton(existOperater.existMsg, "好的，知道了");
                }
            }
        });
    }

    /**
     * 打开h5页面
     */
    public static void openWebPage(Activity activity, String url) {
        Intent intent = new Intent(activity, DriverBridgeWebViewActivity.class);
        // The web activity reads the address from the "web_url" extra.
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(final BaseActivity activity, final String orderId) {
        // Three outcomes after a successful pre-check: cancelable opens the reason screen, not
        // cancelable without a work order shows the error alone, otherwise the error is shown with
        // a manual-handling choice.
        final AutoCancelPreValidateOperater cancelOperater = new AutoCancelPreValidateOperater(activity, orderId);
        cancelOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (!success) {
                    return;
                }
                if (cancelOperater.isCancelable()) {
                    Intent intent = new Intent(activity, CancelReasonActivity.class);
                    intent.putExtra("orderId", orderId);
                    activity.startActivity(intent);
                } else if (!cancelOperater.isShowWorkOrder()) {
                    DialogUtils.showMessageDialogWithButton(cancelOperater.errorMsg, "好的，知道了");
                } else {
                    DialogUtils.showConfirmDialogWithButtons(activity, cancelOperater.errorMsg, "人工处理", "取消",
                            new ConfirmCallback() {
                                @Override
                                public void onResult(Object data) {
                                    // Only a Boolean true result opens the result page;
                                    // decideSituation is passed when non-empty, else errorMsg is
                                    // used instead.
                                    if (data instanceof Boolean && (Boolean) data) {
                                        String decideSituation = TextUtils.isEmpty(cancelOperater.decideSituation) ?
                                                cancelOperater.errorMsg : cancelOperater.decideSituation;
                                        openWebPage(activity, H5UrlProvider.getOrderCancelResultUrl(orderId, decideSituation));
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });


                }
            }
        });
    }

    /**
     * 状态轮询handler
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<BaseOrderStatusActivity> activityRef;

        public ActivityHandler(BaseOrderStatusActivity activity) {
            activityRef = new WeakReference<BaseOrderStatusActivity>(activity);
        }

        private BaseOrderStatusActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 0 is the delayed poll posted by onOrderStarted.
                switch (msg.what) {
                    case 0:
                        // Returning here also ends the poll chain, since only a later
                        // onOrderStarted posts the next message.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (getActivity().shouldPollStatus()) {
                            // Reloads quietly with no callback; a successful load reaches
                            // onOrderStarted, which reschedules the next poll if polling still
                            // applies.
                            getActivity().loadOrder(getActivity().mOrderId, false, null);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否开启状态轮询
     *
     * @return true - 开启订单状态轮询
     */
    public boolean shouldPollStatus() {
        //当前状态=待接驾且司机还未到达接驾点；或当前状态=到达接驾点且未开始服务，开启状态轮询
        return (orderDetail.status == OrderStatus.UN_PICK_UP_ORDER.getValue() && !orderDetail.ifGetPassenger)
                || (orderDetail.status == OrderStatus.PICK_UP_PESSANGER.getValue() && !orderDetail.ifStartService);
    }

    @Override
    public void onOrderStarted(OrderChangedCallback callback) {
        super.onOrderStarted(callback);
        mOrderStatusView.loadSuccess();
        // Example: bottom view at UN_PICK_UP_ORDER and the server reports PICK_UP_PESSANGER, so
        // the statuses differ and the router opens the screen for the new status while this one
        // finishes.
        if (bottomView == null || (orderDetail.status == bottomView.getCurrStatus().getValue())) {
            updateTitleBar(orderDetail);
            mOrderStatusView.bindOrderDetail(orderDetail, callback);
            bottomView.bindDetail(orderDetail); //绑定订单详情
            if (shouldPollStatus()) { //待接驾且未到达接驾点，或者到达接驾点未开始行程，均需要轮询
                // Only one poll is queued per successful load, so polls run every 5000 ms for as
                // long as loads keep succeeding.
                statusHandler.sendEmptyMessageDelayed(0, 5000);
            }
        } else {
            OrderActionRouter.openOrderDetail(this, mOrderId, orderDetail, null);
            finish();
        }
    }

    @Override
    public void onOrderPending(OrderChangedCallback callback) {
        super.onOrderPending(callback);
        mOrderStatusView.loadFailed();
        // Icon 0 and empty text clear the right side of the title bar while the order is not
        // shown.
        mTitleBar.setRightIcon(0);
        mTitleBar.setRightText("");
    }

    /**
     * 加载订单
     *
     * @param orderId      订单id
     * @param showLoading  是否显示loading
     * @param statusChange 订单改变后的回调
     */
    @Override
    public void loadOrder(final String orderId, boolean showLoading, final OrderChangedCallback statusChange) {
        final DriverOrderDetail detailOperater = new DriverOrderDetail(this, orderId, 1);
        detailOperater.setShowLoading(showLoading);
        detailOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                // The request may finish after the activity has begun finishing; the result is
                // then ignored.
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    // A missing detail and a detail with status 0 both count as pending;
                    // orderDetail is replaced only when a detail was returned.
                    if (detailOperater.getOrderDetail() == null) {
                        onOrderPending(statusChange);
                    } else {
                        orderDetail = detailOperater.getOrderDetail();
                        if (orderDetail.status == 0) {
                            onOrderPending(statusChange);
                        } else {
                            onOrderStarted(statusChange);
                        }
                    }
                } else {
                    // For business code -220 the order is removed from the local store, a local
                    // ORDER_CHANGED broadcast carries its id, and after 1000 ms the not-your-order
                    // text is both spoken and toasted.
                    if ("-220".equals(detailOperater.getBusiCode())) {
                        Order.get().removeOrder(orderId);

                        /*发送订单相关变更的广播*/
                        Intent intent = new Intent("com.ixratia.ucar.driver.ORDER_CHANGED");
                        intent.putExtra("change_orderId", orderId);
                        DriverApp.getInstance().sendLocalBroadcast(intent);

                        final String tipText = getResources().getString(R.string.alert_not_your_order);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VoiceManager.getInstance().queueSpeech(tipText);
                                DialogUtils.showToast(tipText);
                            }
                        }, 1000);
                    } else {
                        // Every other failure is treated as pending.
                        onOrderPending(statusChange);
                    }
                }
            }
        });
    }

    /**
     * 获取标题栏前缀
     */
    public abstract String getTitlePrefix();

    /**
     * 更新标题栏
     */
    public void updateTitleBar(OrderDetail detail) {
        // The title text is derived from detail.type, not from the status.
        mTitleBar.setTitle(getTitlePrefix() + OrderActionRouter.getStatusText(this, detail.type));
        // A positive new event count on the activity's orderDetail swaps in the red more icon at
        // its dimension size; otherwise icon 0 clears it.
        if (orderDetail.newEventOrderRe > 0) {
            mTitleBar.setRightIconWithSize(R.drawable.ic_title_more_red, (int) getResources().getDimension(R.dimen.more_red_icon));
        } else {
            mTitleBar.setRightIcon(0);
        }
        mTitleBar.setRightTextWithSize(getString(R.string.driver_help), getResources().getDimension(R.dimen.font_fdd14));
    }

    @Override
    public void onResume() {
        super.onResume();
        mOrderStatusView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrderStatusView.onPause();
        // Removing all messages stops polling; it restarts only when a later load reaches
        // onOrderStarted.
        statusHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mOrderStatusView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mOrderStatusView.onDestroy();
        statusHandler.removeCallbacksAndMessages(null);
        // Handler messages are removed before the reference is cleared.
        statusHandler = null;
        if (morePopup != null) {
            // Dismissed before super.onDestroy so the popup does not outlive its window.
            morePopup.dismiss();
            morePopup = null;
        }
        super.onDestroy();
    }
}
