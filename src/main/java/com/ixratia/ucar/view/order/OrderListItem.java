/*
 * Renders one order as a row in an order list, bound to an OrderInfoEntry, and turns taps on the
 * row and its controls into navigation, clipboard copies, dialogs and an operations popup.
 * updateView reads the bound entry and sets the texts, colors and visibility of the status, price,
 * location, risk-control and way-point sections. It hands the location and remark rows to
 * bindLocationAndRemarks and the fee label to setFeeState. Active colors are applied before the
 * texts, while canceled colors are applied near the end so they override the fee label color. The
 * popup field is created on the first tap of the more button, reused after that, and dismissed on
 * focus change or detach.
 */
package com.ixratia.ucar.view.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.abnormalorder.entry.OrderIntentEntry;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.abnormalorder.AddOrderAppealActivity;
import com.ixratia.ucar.activity.abnormalorder.OrderAppealDetailActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.expense.AddReimburseApplyActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderStatusActivity;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.order.reward.RewardFragment;
import com.ixratia.ucar.widget.CustomLinearLayout;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.ActionDispatcher;
import unnamed.CarGroup;
import unnamed.ConfirmCallback;
import unnamed.DataCallback;
import unnamed.FastClickGuard;
import unnamed.H5UrlProvider;
import unnamed.OrderActionRouter;
import unnamed.OrderOperationPopup;
import unnamed.ResourceIds;
import unnamed.TimeUtils;

/**
 * Row view whose bound entry is held in the inherited dataSource field; it also acts as the click
 * listener for its child controls, which onClick tells apart by view id.
 */
public class OrderListItem extends MRelativeLayout<OrderInfoEntry> implements View.OnClickListener {
    @ViewInject("order_icon")
    private ImageView imgOrderIcon;
    @ViewInject("orderid_copy")
    private Button mOrderCopy;
    @ViewInject("time_icon")
    private ImageView imgTimeICon;
    @ViewInject("price")
    private ImageView imgPrice;
    @ViewInject("v_line7")
    private View vLine7;

    @ViewInject(autoInject = false, value = "img_remark")
    private ImageView imgRemark;

    @ViewInject(autoInject = false, value = "txt_orderid")
    private TextView tvOrderId;
    @ViewInject(autoInject = false, value = "txt_fixed_price_order")
    private TextView tvFixedPriceOrder;
    @ViewInject(autoInject = false, value = "order_state")
    private TextView tvOrderStatus;
    @ViewInject(autoInject = false, value = "txt_order_price")
    private TextView tvPrice;
    @ViewInject(autoInject = false, value = "txt_flightno")
    private TextView tvFlightNo;
    @ViewInject(autoInject = false, value = "use_date")
    private TextView tvUseDate;
    @ViewInject(autoInject = false, value = "txt_order_type")
    private TextView tvOrderType;
    @ViewInject(autoInject = false, value = "txt_car_type")
    private TextView tvCarType;
    @ViewInject("txt_feeState")
    private TextView feeState;
    @ViewInject("tv_order_color")
    private TextView tvOrderColor;
    @ViewInject(autoInject = false, value = "img_up_loc")
    private ImageView imgUpLoc;
    @ViewInject(autoInject = false, value = "uplocation_name")
    private TextView tvUpLocation;
    @ViewInject(autoInject = false, value = "uplocation_detail_name")
    private TextView tvUplocationDetailName;
    @ViewInject(autoInject = false, value = "ll_redispatch_driver_msg")
    private LinearLayout llRedispathDriverMsg;
    @ViewInject(autoInject = false, value = "img_down_loc")
    private ImageView imgDownLoc;
    @ViewInject(autoInject = false, value = "downlocation_name")
    private TextView tvDownLocation;
    @ViewInject(autoInject = false, value = "downlocation_detail_name")
    private TextView tvDownLocationDetailName;
    @ViewInject(autoInject = false, value = "ll_location")
    private View orderDetailRL;
    @ViewInject(autoInject = false, value = "ll_price")
    private LinearLayout priceLayOut;
    @ViewInject(autoInject = false, value = "ll_remark")
    private LinearLayout llRemark;
    @ViewInject(autoInject = false, value = "ll_rest_time")
    private View llRestTime;
    @ViewInject(autoInject = false, value = "tv_rest_time")
    private TextView tvRestTime;
    @ViewInject(autoInject = true, value = "rl_helper")
    private View rlHelper;
    @ViewInject(autoInject = false, value = "tv_fare_remark")
    private TextView tvFareRemark;
    @ViewInject(autoInject = false, value = "tv_drive_remark")
    private TextView tvDriveRemark;
    @ViewInject("iv_reward")
    private ImageView ivReward;
    @ViewInject(autoInject = false, value = "btn_change_order")
    private TextView btnChangeOrder;
    @ViewInject(autoInject = true, value = "btn_reimbursement")
    private Button reimbursement;
    @ViewInject("ll_abnormal")
    private LinearLayout llAbnormal;
    @ViewInject("tv_abnormal_tip")
    private TextView tvAbnormalTip;
    @ViewInject("tv_appeal_time")
    private TextView tvAppealTime;
    @ViewInject("ll_abnormal_desc")
    private LinearLayout llAbnormalDesc;
    @ViewInject(autoInject = false, value = "tv_abnormal_desc")
    private TextView tvAbnormalDesc;
    @ViewInject(autoInject = false, value = "iv_arrow")
    private ImageView ivArrow;
    @ViewInject(autoInject = true, value = "tv_order_item_tips")
    private TextView tvOrderItemTips;
    @ViewInject("tv_handled")
    private TextView tvHandled;
    @ViewInject(autoInject = false, value = "ll_way_point")
    private CustomLinearLayout llWayPoint;
    @ViewInject(autoInject = true, value = "tv_way_point_tip")
    private TextView tvWayPointTip;

    /**
     * Created on the first tap of the more button and kept for later taps; onDetachedFromWindow
     * dismisses it and clears it, so the next tap after a re-attach builds a new one.
     */
    private OrderOperationPopup popupWindow = null;
    /**
     * Holds the price icon taken from the layout on the first updateView. Non-final orders replace
     * imgPrice's image with the mileage icon, so this copy is the only way to put the price icon
     * back when the same row later shows a final order.
     */
    private Drawable priceIcon;

    public OrderListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.order_list_item;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving too quickly after a previous one are dropped, so repeated taps do
                // not open the detail screen more than once.
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                openOrderDetail(dataSource.orderId);
            }
        });
    }

    @Override
    public void updateView() {
        // Captured only once; if this ran after the mileage icon had been set, the mileage icon
        // would be saved as the price icon.
        if (priceIcon == null) {
            priceIcon = imgPrice.getDrawable();
        }
        // The count badge appears only for positive values; for example, 3 shows "3", while 0 or a
        // negative value hides it.
        if (dataSource.newEventOrderRe > 0) {
            tvOrderItemTips.setText(String.valueOf(dataSource.newEventOrderRe));
            tvOrderItemTips.setVisibility(View.VISIBLE);
        } else {
            tvOrderItemTips.setVisibility(View.GONE);
        }
        // Canceled orders skip the active colors here; setCanceledColors runs further down, after
        // setFeeState, so its gray fee color is the one that stays.
        if (dataSource.orderState != OrderStatus.CANCELED.getValue()) {
            setActiveColors();
        }
        tvOrderId.setText(dataSource.orderNo);
        tvUseDate.setText(dataSource.time);
        tvOrderStatus.setText(dataSource.orderStateDesc);

        bindLocationAndRemarks();

        // The helper area is hidden when the entry says no help is needed or the order is in the
        // stop-service state; in every other case it is shown.
        rlHelper.setVisibility(!dataSource.idNeedShowHelp() || OrderStatus.getStatusByValue(dataSource.orderState) == OrderStatus.STOP_SERVICE ? View.GONE : View.VISIBLE);

        // The literal text "null" counts as no flight number. A value such as CA1234 is shown as
        // "(CA1234)".
        if (TextUtils.isEmpty(dataSource.flightNo) || "null".equals(dataSource.flightNo)) {
            tvFlightNo.setVisibility(View.GONE);
        } else {
            tvFlightNo.setText("(" + dataSource.flightNo + ")");
            tvFlightNo.setVisibility(View.VISIBLE);
        }

        tvOrderType.setText(dataSource.serviceTypeDesc);

        // In a final status the row shows the real price and the reimbursement and reward
        // controls; in any other status those are hidden, and only a fixed-price order gets the
        // estimate line instead.
        if (OrderActionRouter.isFinalStatus(dataSource.orderState)) {
            priceLayOut.setVisibility(LinearLayout.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            imgPrice.setImageDrawable(priceIcon);
            reimbursement.setVisibility(dataSource.reimbursement ? View.VISIBLE : View.GONE);
            // A value of 1 marks a fixed-price order; any other value hides the fixed-price note.
            if (dataSource.isFixedPriceOrder == 1) {
                tvFixedPriceOrder.setVisibility(View.VISIBLE);
                String priceDesc = getContext().getString(R.string.fixed_price_order_desc1);
                tvFixedPriceOrder.setVisibility(View.VISIBLE);
                tvFixedPriceOrder.setTextColor(getResources().getColor(R.color.color_black07));
                tvFixedPriceOrder.setText(priceDesc);
            } else {
                tvFixedPriceOrder.setVisibility(View.GONE);
            }

            // The price text is never set directly in this method. The dispatcher is given the
            // entry through getData, and any result passed to onResult becomes the price followed
            // by the currency unit. That result must be a String, or the cast throws
            // ClassCastException.
            ActionDispatcher.dispatch(PTYPE.ORDER_LIST_ITEM, new DataCallback() {
                @Override
                public Object getData() {
                    return getOrderEntry();
                }

                public OrderInfoEntry getOrderEntry() {
                    return dataSource;
                }

                @Override
                public void onResult(Object result) {
                    setPriceText((String) result);
                }

                @Override
                public void onExecute() {

                }

                public void setPriceText(String activityAmount) {
                    tvPrice.setText(activityAmount + getResources().getString(R.string.title_ynb_unit));
                }
            });
            // Only 1 shows the reward icon, which is also the only value for which a tap on
            // iv_reward opens the reward dialog.
            if (dataSource.hasPassengerReward == 1) {
                ivReward.setVisibility(View.VISIBLE);
            } else {
                ivReward.setVisibility(View.GONE);
            }
        } else {
            reimbursement.setVisibility(View.GONE);
            ivReward.setVisibility(View.GONE);
            // For a fixed-price order that is not yet final, the price row shows the mileage icon
            // and an estimate built from estimateDistance and estimateTerm. estimateTerm is cast
            // to int and formatted as minutes, so any fraction of a minute is dropped.
            if (dataSource.isFixedPriceOrder == 1) {
                priceLayOut.setVisibility(LinearLayout.VISIBLE);
                tvPrice.setVisibility(View.GONE);
                imgPrice.setImageResource(R.drawable.mileage_icon);
                tvFixedPriceOrder.setVisibility(View.VISIBLE);
                String estimateTerm = TimeUtils.formatMinutesText((int) dataSource.estimateTerm);
                String priceDesc = getContext().getString(R.string.fixed_price_order_desc2, String.valueOf(dataSource.estimateDistance), estimateTerm);
                tvFixedPriceOrder.setTextColor(getResources().getColor(R.color.color_grey26));
                tvFixedPriceOrder.setText(priceDesc);
            } else {
                priceLayOut.setVisibility(LinearLayout.GONE);
            }
        }
        // 1 shows the adjusted-dispatch label, 2 shows the cancel-history label, and any other
        // value hides the tag.
        if (dataSource.lastDispatchFlag == 1) {
            tvOrderColor.setText(getContext().getString(R.string.label_adjust_dispatch_record));
            tvOrderColor.setBackgroundResource(R.drawable.bg_reinstate_orders);
            tvOrderColor.setVisibility(View.VISIBLE);
        } else if (dataSource.lastDispatchFlag == 2) {
            tvOrderColor.setText(getContext().getString(R.string.label_cancel_history));
            tvOrderColor.setBackgroundResource(R.drawable.bg_cancel_orders);
            tvOrderColor.setVisibility(View.VISIBLE);
        } else {
            tvOrderColor.setVisibility(View.GONE);
        }

        tvCarType.setVisibility(View.VISIBLE);

        tvCarType.setText("[" + dataSource.usingCarTypeDesc + "]");

        // Runs before setCanceledColors, so for canceled orders the fee color chosen here is
        // replaced by the canceled color.
        setFeeState(dataSource.recordedType);

        // A non-empty description shows the time left until the car is used; an empty or null one
        // hides the whole row.
        if (TextUtils.isEmpty(dataSource.toUseCarTimeDesc)) {
            llRestTime.setVisibility(GONE);
        } else {
            llRestTime.setVisibility(VISIBLE);
            tvRestTime.setText(dataSource.toUseCarTimeDesc);
        }
        if (dataSource.orderState == OrderStatus.CANCELED.getValue()) {
            setCanceledColors();
        }

        // 风控
        if (dataSource.riskJudgeStatus > 1) {

            if (!TextUtils.isEmpty(dataSource.riskJudgeStatusTip)) {
                tvAbnormalTip.setText(dataSource.riskJudgeStatusTip);
                tvAbnormalTip.setVisibility(VISIBLE);
            } else {
                tvAbnormalTip.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(dataSource.riskAppealTimeDesc)) {
                tvAppealTime.setText(dataSource.riskAppealTimeDesc);
                tvAppealTime.setVisibility(VISIBLE);
            } else {
                tvAppealTime.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(dataSource.riskAppealStatusDesc)) {
                tvAbnormalDesc.setText(dataSource.riskAppealStatusDesc);

                llAbnormalDesc.setVisibility(VISIBLE);
                // The arrow is hidden for overdue orders, which matches onClick ignoring taps on
                // tv_appeal when the order is overdue.
                ivArrow.setVisibility(dataSource.isRiskOrderOverdue() ? View.GONE : View.VISIBLE);
            } else {
                llAbnormalDesc.setVisibility(GONE);
            }

            // Chooses the appeal description color by risk status. Statuses 3 and anything above 7
            // fall to the default, which uses the same color as 4.
            switch (dataSource.riskJudgeStatus) {
                case 2:
                    tvAbnormalDesc.setTextColor(getResources().getColor(R.color.colorOrder2));
                    break;
                case 4:
                    tvAbnormalDesc.setTextColor(getResources().getColor(R.color.colorOrder4));
                    break;
                case 5:
                    tvAbnormalDesc.setTextColor(getResources().getColor(R.color.color_black07));
                    break;
                case 6:
                    tvAbnormalDesc.setTextColor(getResources().getColor(R.color.colorChangeGroup));
                    break;
                case 7:
                    tvAbnormalDesc.setTextColor(getResources().getColor(R.color.colorOrder7));
                    break;
                default:
                    tvAbnormalDesc.setTextColor(getResources().getColor(R.color.colorOrder4));
                    break;
            }
            vLine7.setVisibility(VISIBLE);
            llAbnormal.setVisibility(VISIBLE);
        } else {
            vLine7.setVisibility(GONE);
            llAbnormal.setVisibility(GONE);
        }
        // 已处理
        if (dataSource.showHasHandled) {
            tvHandled.setVisibility(VISIBLE);
        } else {
            tvHandled.setVisibility(GONE);
        }

        // 途经点
        int wayPointSize = dataSource.wayPointList.size();
        if (wayPointSize > 0) {
            llWayPoint.setVisibility(VISIBLE);
            tvWayPointTip.setText("行程经过" + wayPointSize + "个途经点 >");
        } else {
            llWayPoint.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One guard covers every child control handled here, with the same fast-click check as the
        // row itself.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cs_number:
                // 工单列表
                openWebPage(H5UrlProvider.getWorkorderListUrl(dataSource.orderId));
                break;
            case R.id.btn_reimbursement:
                Intent intent = new Intent(getContext(), AddReimburseApplyActivity.class);
                // The whole bound entry goes to the reimbursement screen as the related order. The
                // context must be a BaseActivity, and the result comes back to that activity with
                // request code 1.
                intent.putExtra("related_order", this.dataSource);
                ((BaseActivity) getContext()).startActivityForResult(intent, 1);
                break;
            case R.id.btn_more:
                // Reuses the popup from earlier taps; the static helper then sets its listener and
                // status each time before showing it.
                if (popupWindow == null) {
                    popupWindow = new OrderOperationPopup(getContext());
                }
                showOrderActionPopup(popupWindow, getContext(), this, dataSource.orderId, dataSource.orderState, dataSource.newEventOrderRe);
                break;
            case R.id.orderid_copy:
                // Copies the order number shown in tvOrderId (set from orderNo, not orderId) and
                // does nothing if that text is empty.
                if (!TextUtils.isEmpty(tvOrderId.getText())) {
                    ClipboardManager clip = (ClipboardManager) DCarApplication.getInstance()
                            .getSystemService(Context.CLIPBOARD_SERVICE); // 剪贴板服务
                    ClipData myClip = ClipData.newPlainText(null, tvOrderId.getText().toString());
                    clip.setPrimaryClip(myClip);

                    ((BaseActivity) getContext()).showToastMessage(getResources().getString(R.string.tip_copy_orderId));
                }
                break;
            case R.id.iv_reward:
                // 乘客打赏
                if (dataSource.hasPassengerReward == 1) {
                    // The reward dialog is added into content_frame under the tag
                    // "reward_fragment". Its dismiss callback finds it again by that same tag to
                    // remove it, so the two strings must stay the same.
                    RewardFragment rewardDialog = ((BaseActivity) getContext()).addFragmentOnMainThread(RewardFragment.class, "reward_fragment", R.id.content_frame, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("reward_account", dataSource.rewardAmount);
                    bundle.putString("reward_message", dataSource.rewardMessage);
                    rewardDialog.setArguments(bundle);
                    rewardDialog.setDismissListener(new ConfirmCallback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onResult(Object result) {
                            // When the activity is already finishing, the fragment is not removed.
                            if (((BaseActivity) getContext()).isFinishing()) {
                                return;
                            }
                            FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
                            FragmentTransaction transaction = ((BaseActivity) getContext()).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(ResourceIds.ResAnim.bottom_in, ResourceIds.ResAnim.bottom_out);
                            Fragment reward_fragment = fragmentManager.findFragmentByTag("reward_fragment");
                            if (reward_fragment != null) {
                                // Removes and detaches the fragment with the bottom slide
                                // animation; commitAllowingStateLoss lets this commit run even
                                // after the activity has saved its state.
                                transaction.remove(reward_fragment).detach(reward_fragment).commitAllowingStateLoss();
                            }
                        }
                    });
                }
                break;
            case R.id.img_remark:
                // Lists the way points as numbered lines in a confirm dialog; for example, points
                // A and B give "1.A\n2.B\n". An empty list shows nothing.
                if (!dataSource.wayPointList.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < dataSource.wayPointList.size(); i++) {
                        stringBuilder.append(i + 1).append(".").append(dataSource.wayPointList.get(i).approachName).append("\n");
                    }
                    DialogUtils.showConfirmDialogInFragment((BaseActivity) getContext(),
                            "", Gravity.CENTER, Gravity.NO_GRAVITY, stringBuilder.toString(), Gravity.LEFT, getContext().getString(R.string.alert_btn_confirm), "",
                            0, new ConfirmCallback() {
                                @Override
                                public void onResult(Object result) {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            }, "confirm_fragment", R.id.content_frame);
                }
                break;
            case R.id.tv_appeal:
                // Overdue orders cannot be appealed, so the tap is ignored.
                if (dataSource.isRiskOrderOverdue()) {
                    return;
                }

                Intent intentRisk = new Intent();
                // Risk status 4 opens a form to create a new appeal under the key "code_order";
                // every other status opens the appeal detail under that screen's own key. Both get
                // the same order, start, end and time data.
                if (dataSource.riskJudgeStatus == 4) {
                    intentRisk.setClass(getContext(), AddOrderAppealActivity.class);
                    OrderIntentEntry appealEntry = new OrderIntentEntry(dataSource.orderId, dataSource.startPoint, dataSource.endPoint, dataSource.time, null);
                    intentRisk.putExtra("code_order", appealEntry);
                } else {
                    intentRisk.setClass(getContext(), OrderAppealDetailActivity.class);
                    OrderIntentEntry orderIntentEntry = new OrderIntentEntry(dataSource.orderId, dataSource.startPoint, dataSource.endPoint, dataSource.time, null);
                    intentRisk.putExtra(OrderAppealDetailActivity.ORDER_ENTRY_KEY, orderIntentEntry);
                }
                getContext().startActivity(intentRisk);

                break;
            default:
                break;
        }
    }

    /**
     * Opens the given URL in the bridge web view screen, passing it under the key "web_url".
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
        intent.putExtra("web_url", url);
        getContext().startActivity(intent);
    }

    /**
     * Sets the fee label from recordedTypeDesc and picks its color from recordedType; an empty
     * description hides the label. When the description is present, recordedType must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private void setFeeState(String recordedType) {

        if (!TextUtils.isEmpty(dataSource.recordedTypeDesc)) {
            feeState.setText(dataSource.recordedTypeDesc);
            // "0", "3", "4", "5" and "6" use the dark color; "2" and "7" use the change-group
            // color; "1" and any other value use the colorOrder2 color.
            switch (recordedType) {
                case "0":
                case "3":
                case "4":
                case "5":
                case "6":
                    feeState.setTextColor(getResources().getColor(R.color.color_black07));
                    break;
                case "1":
                    feeState.setTextColor(getResources().getColor(R.color.colorOrder2));
                    break;
                case "2":
                case "7":
                    feeState.setTextColor(getResources().getColor(R.color.colorChangeGroup));
                    break;
                default:
                    feeState.setTextColor(getResources().getColor(R.color.colorOrder2));
                    break;
            }
            feeState.setVisibility(VISIBLE);
        } else {
            feeState.setVisibility(GONE);
        }
    }

    private void openOrderDetail(String orderId) {
        // Passes null for both extra arguments, so the detail screen gets only the order id.
        OrderActionRouter.openOrderDetail(getContext(), orderId, null, null);
    }

    /**
     * Grays out the row for a canceled order. Unlike setActiveColors, it also sets the fee label
     * color and switches both location pins to their disabled icons.
     */
    private void setCanceledColors() {
        int colorType1 = getResources().getColor(R.color.colorOrder3);
        int colorType2 = getResources().getColor(R.color.color_black11);
        tvOrderId.setTextColor(colorType1);
        tvUseDate.setTextColor(colorType1);
        tvUpLocation.setTextColor(colorType1);
        tvUplocationDetailName.setTextColor(colorType1);
        tvDownLocation.setTextColor(colorType1);
        tvDownLocationDetailName.setTextColor(colorType1);
        tvFlightNo.setTextColor(colorType2);
        tvPrice.setTextColor(colorType1);
        tvOrderType.setTextColor(colorType2);
        tvCarType.setTextColor(colorType2);
        tvRestTime.setTextColor(colorType1);
        feeState.setTextColor(colorType1);


        imgUpLoc.setImageResource(R.drawable.up_location_unable);
        imgDownLoc.setImageResource(R.drawable.down_location_unable);
    }

    // 所有可用的状态下都需调用该方法。
    private void setActiveColors() {
        // Sets every text color that setCanceledColors changes except the fee label's, and
        // switches the pins back to their enabled icons, so a reused row that last showed a
        // canceled order is fully restored.
        int colorType1 = getResources().getColor(R.color.colorOrder4);
        int colorType2 = getResources().getColor(R.color.color_grey26);
        tvOrderId.setTextColor(colorType2);
        tvUseDate.setTextColor(colorType2);
        tvUpLocation.setTextColor(colorType1);
        tvUplocationDetailName.setTextColor(colorType2);
        tvDownLocation.setTextColor(colorType1);
        tvDownLocationDetailName.setTextColor(colorType2);
        tvFlightNo.setTextColor(colorType1);
        tvPrice.setTextColor(colorType2);
        tvOrderType.setTextColor(colorType1);
        tvCarType.setTextColor(colorType1);
        tvRestTime.setTextColor(colorType2);

        imgUpLoc.setImageResource(R.drawable.up_location_able);
        imgDownLoc.setImageResource(R.drawable.down_location_able);
    }

    private void bindLocationAndRemarks() {
        // The pickup point shows only in an in-progress status and only when startPoint is
        // non-empty. The flag is cleared when the point is missing, so the check at the end sees
        // what was really shown.
        boolean shouldShowUpLoc = OrderActionRouter.isInProgressStatus(dataSource.orderState);

        if (shouldShowUpLoc) {
            if (!TextUtils.isEmpty(dataSource.startPoint)) {
                tvUpLocation.setText(dataSource.startPoint);
                tvUplocationDetailName.setText(dataSource.startPointDetail);
                imgUpLoc.setVisibility(View.VISIBLE);
                tvUpLocation.setVisibility(View.VISIBLE);
                tvUplocationDetailName.setVisibility(View.VISIBLE);
            } else {
                shouldShowUpLoc = false;

                imgUpLoc.setVisibility(View.GONE);
                tvUpLocation.setVisibility(View.GONE);
                tvUplocationDetailName.setVisibility(View.GONE);
            }
        } else {
            imgUpLoc.setVisibility(View.GONE);
            tvUpLocation.setVisibility(View.GONE);
            tvUplocationDetailName.setVisibility(View.GONE);
        }

        // The drop-off point shows after pickup, or at any status for a car group that
        // isNoDegradeGroup accepts, but only when endPoint is non-empty.
        boolean shouldShowDropLoc = OrderActionRouter.isPostPickUpStatus(dataSource.orderState)
                || CarGroup.CarGroupFactory.isNoDegradeGroup(dataSource.usingCarType);

        if (shouldShowDropLoc) {
            if (!TextUtils.isEmpty(dataSource.endPoint)) {
                tvDownLocation.setText(dataSource.endPoint);
                tvDownLocationDetailName.setText(dataSource.endPointDetail);
                imgDownLoc.setVisibility(View.VISIBLE);
                tvDownLocation.setVisibility(View.VISIBLE);
                tvDownLocationDetailName.setVisibility(View.VISIBLE);

            } else {
                shouldShowDropLoc = false;

                imgDownLoc.setVisibility(View.GONE);
                tvDownLocation.setVisibility(View.GONE);
                tvDownLocationDetailName.setVisibility(View.GONE);
            }
        } else {
            imgDownLoc.setVisibility(View.GONE);
            tvDownLocation.setVisibility(View.GONE);
            tvDownLocationDetailName.setVisibility(View.GONE);
        }

        boolean isDriverMessageEmpty = TextUtils.isEmpty(dataSource.driverMessage);
        boolean isRedispathDriverMessageEmpty = TextUtils.isEmpty(dataSource.driverRedispatchMessage);

        // The remark box and its text depend only on driverMessage, while the redispatch row has
        // its own visibility. The redispatch text is formatted even when its message is empty;
        // only the row's visibility hides it.
        tvFareRemark.setVisibility(isDriverMessageEmpty ? View.GONE : View.VISIBLE);
        tvFareRemark.setText(dataSource.driverMessage);
        llRedispathDriverMsg.setVisibility(isRedispathDriverMessageEmpty ? View.GONE : View.VISIBLE);
        tvDriveRemark.setText(getResources().getString(R.string.tip_redispatch_driver_msg, dataSource.driverRedispatchMessage));
        llRemark.setVisibility(isDriverMessageEmpty ? View.GONE : View.VISIBLE);

        // The location block is hidden when neither point was actually shown, so an empty box does
        // not take up space.
        if (shouldShowUpLoc || shouldShowDropLoc) {
            orderDetailRL.setVisibility(View.VISIBLE);
        } else {
            orderDetailRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Shared by other screens through this static method. When popupWindow is null, a new popup is
     * built for this call only, and the caller keeps no reference to it. userNum is passed in as
     * the feedback count.
     */
    public static void showOrderActionPopup(OrderOperationPopup popupWindow, final Context context, View anchor,
                                            final String orderId, final int orderState, final int userNum) {
        if (popupWindow == null) {
            popupWindow = new OrderOperationPopup(context);
        }
        popupWindow.setFeedbackCount(userNum);
        popupWindow.setListener(new OrderOperationPopup.OrderOperationListener() {
            @Override
            public void onOperationSelected(int mode) {
                // Selections are acted on only when the context is a BaseActivity; from any other
                // context every mode is ignored.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    // Mode 9 opens the work-order list, 2 cancels the order and 3 starts the
                    // change-order flow. Modes 4 to 8 each send the order action request with
                    // their own page URL and code string. Any other mode does nothing.
                    switch (mode) {
                        case 9:
                            // 工单列表
                            BaseOrderStatusActivity.openWebPage(baseActivity, H5UrlProvider.getWorkorderListUrl(orderId));
                            break;
                        case 2:
                            // 取消订单
                            BaseOrderStatusActivity.cancelOrder(baseActivity, orderId);
                            break;
                        case 4:
                            BaseOrderStatusActivity.requestOrderAction(baseActivity, orderId,
                                    H5UrlProvider.getUnableContactUrl(orderId), "M10003");
                            break;
                        case 3:
                            // 改派订单
                            baseActivity.startChangeOrder(orderId);
                            break;
                        case 6:
                            BaseOrderStatusActivity.requestOrderAction(baseActivity, orderId,
                                    H5UrlProvider.getOrderAdjustUrl(orderId, orderState), "M10006");
                            break;
                        case 8:
                            BaseOrderStatusActivity.requestOrderAction(baseActivity, orderId,
                                    H5UrlProvider.getOrderReportUrl(orderId, orderState), "M10013");
                            break;
                        case 5:
                            BaseOrderStatusActivity.requestOrderAction(baseActivity, orderId,
                                    H5UrlProvider.getReturnItemUrl(orderId), "M10005");
                            break;
                        case 7:
                            BaseOrderStatusActivity.requestOrderAction(baseActivity, orderId,
                                    H5UrlProvider.getInsteadRechargeErrorUrl(orderId), "M10007");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The raw state is first mapped through OrderStatus, and the popup is then updated with
        // the value of the status it maps to.
        popupWindow.updateForStatus(OrderStatus.getStatusByValue(orderState).getValue());
        // An already open popup is closed first so it opens again at the bottom of the anchor's
        // window with the new listener and status.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
