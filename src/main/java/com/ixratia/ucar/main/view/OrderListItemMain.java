package com.ixratia.ucar.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.main.api.OrderEntry;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.order.OrderListItem;

import unnamed.BadgeCounter;
import unnamed.BadgeListener;
import unnamed.CarGroup;
import unnamed.EntryImPrecheck;
import unnamed.FastClickGuard;
import unnamed.ImHelper;
import unnamed.ImSocketClient;
import unnamed.LogHelper;
import unnamed.OrderActionRouter;
import unnamed.OrderOperationPopup;
import unnamed.TimeUtils;

/**
 * One order card in the main list. Rebinding reuses the single BadgeCounter, so the unread IM
 * count always follows the currently bound entry.
 */
public class OrderListItemMain extends MRelativeLayout<OrderEntry> implements View.OnClickListener, BadgeListener {
    /**
     * When PatchProxy reports the call as supported, each method here returns at once and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "fl_top", autoInject = false)
    private CardView cvTop;

    @ViewInject(value = "order_state", autoInject = false)
    private TextView tvOrderStatus;
    @ViewInject(value = "use_date", autoInject = false)
    private TextView tvUseDate;
    @ViewInject(value = "uplocation_name", autoInject = false)
    private TextView tvUpLocation;
    @ViewInject(value = "img_up_loc", autoInject = false)
    private View imgUpLoc;
    @ViewInject(value = "ll_up_address", autoInject = false)
    private LinearLayout llUpAddress;
    @ViewInject(value = "img_down_loc", autoInject = false)
    private View imgDownLoc;
    @ViewInject(value = "downlocation_name", autoInject = false)
    private TextView tvDownLocation;
    @ViewInject(value = "ll_down_address", autoInject = false)
    private LinearLayout llDownAddress;
    @ViewInject(value = "ll_driver_leave_msg")
    private LinearLayout llDriverLeaveMsg;
    @ViewInject(value = "tv_drive_remark", autoInject = false)
    private TextView tvDriveRemark;
    @ViewInject(value = "ll_passenger_leave_msg")
    private LinearLayout llPassengerLeaveMsg;
    @ViewInject(value = "tv_fare_remark", autoInject = false)
    private TextView tvFareRemark;
    @ViewInject(value = "fl_help")
    private FrameLayout flHelp;
    @ViewInject(value = "order_color")
    private TextView orderColor;
    @ViewInject(value = "tv_order_detail")
    private TextView tvOrderDetail;
    @ViewInject(value = "tv_rest_time", autoInject = false)
    private TextView tvRestTime;
    @ViewInject(value = "ll_fixed_price", autoInject = false)
    private LinearLayout llFixedPrice;
    @ViewInject(value = "fixed_price_estimate_tv", autoInject = false)
    private TextView fixedPriceEstimateTv;
    @ViewInject(value = "view1")
    private View view1;
    @ViewInject(value = "view2")
    private View view2;
    @ViewInject(value = "tv_order_origin")
    private TextView tvOrderOrigin;
    @ViewInject(value = "tv_user_name", autoInject = false)
    private TextView tvUserName;
    @ViewInject(value = "tv_order_item_tips", autoInject = true)
    private TextView tvOrderItemTips;
    @ViewInject(value = "fl_im_view")
    private FrameLayout flImView;
    @ViewInject(value = "tv_main_im_tips", autoInject = false)
    private TextView tvMainImTips;
    @ViewInject(value = "iv_main_im_view", autoInject = false)
    private ImageView ivMainImView;

    public OrderListItemMain(Context context) {
        super(context);
        // Field initializers run after super(context) returns, so imBadge already exists here. The
        // callback added here is removed in onDetachedFromWindow.
        imBadge.listener = this;
        ImSocketClient.getInstance().addCallback(imBadge);
    }

    private OrderOperationPopup helpPopup = null;

    @Override
    public int getLayoutResId() {
        return 2131493243;
    }

    private BadgeCounter imBadge = new BadgeCounter();

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // The listener reads dataSource only when tapped, so it opens whichever entry is bound at
        // that moment. FastClickGuard drops rapid repeat taps.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7529, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logDebug("", "P_Homepage_OrderList_Click", "");
                OrderListItemMain.this.openOrderDetail(OrderListItemMain.this.dataSource.orderId);
            }
        });
    }

    @Override // com.ixratia.core.widget.layoutview.MRelativeLayout
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches fill the width and wrap the height. Only the top margin differs, so the
        // first card gets a different gap above it.
        if (isFirst()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins((int) getResources().getDimension(2131166502), (int) getResources().getDimension(2131166502), (int) getResources().getDimension(2131166502), (int) getResources().getDimension(2131165380));
            this.cvTop.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins((int) getResources().getDimension(2131166502), (int) getResources().getDimension(2131166391), (int) getResources().getDimension(2131166502), (int) getResources().getDimension(2131165380));
            this.cvTop.setLayoutParams(lp2);
        }
        // Set all three badge fields before refresh() so it works from this entry's values and not
        // the previous one's.
        this.imBadge.number = this.dataSource.unreadIMMsg;
        this.imBadge.orderId = String.valueOf(this.dataSource.orderId);
        this.imBadge.sessionId = ImHelper.getDriverPKey(this.dataSource.memberId);
        this.imBadge.refresh();
        if (this.dataSource.showIMEntry == 1) {
            this.flImView.setVisibility(View.VISIBLE);
        } else {
            this.flImView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.dataSource.passengerName)) {
            this.tvUserName.setText(2131690002);
        } else if (this.dataSource.passengerName.length() > 4) {
            char[] nameBytes = this.dataSource.passengerName.toCharArray();
            StringBuilder result = new StringBuilder();
            // Width budget: characters outside Latin-1 count as two
            int index = 8;
            for (char c : nameBytes) {
                String s = Character.toString(c).replaceAll("[^\\x00-\\xff]", "xx");
                index -= s.length();
                if (index >= 0) {
                    result.append(Character.toString(c));
                } else {
                    result.append("...");
                    break;
                }
            }
            this.tvUserName.setText(result);
        } else {
            this.tvUserName.setText(this.dataSource.passengerName);
        }
        // This appends to whatever the name step left, including the default text. For example,
        // "13812345678" adds " *5678".
        if (!TextUtils.isEmpty(this.dataSource.passengerMobile)) {
            int passengerPhoneLength = this.dataSource.passengerMobile.length();
            TextView textView = this.tvUserName;
            textView.setText(((Object) textView.getText()) + " *" + this.dataSource.passengerMobile.substring(passengerPhoneLength - 4, passengerPhoneLength));
        }
        // The count badge is shown only for a positive value and hidden (GONE) otherwise.
        if (this.dataSource.newEventOrderRe > 0) {
            this.tvOrderItemTips.setText(this.dataSource.newEventOrderRe + "");
            this.tvOrderItemTips.setVisibility(View.VISIBLE);
        } else {
            this.tvOrderItemTips.setVisibility(View.GONE);
        }
        this.tvUseDate.setText(this.dataSource.time);
        this.tvOrderStatus.setText(this.dataSource.orderStateDesc);
        // Help needs the entry's own flag, and is never shown for STOP_SERVICE.
        boolean needShowHelp = this.dataSource.idNeedShowHelp() && OrderStatus.getStatusByValue(this.dataSource.orderState) != OrderStatus.STOP_SERVICE;
        this.flHelp.setVisibility(needShowHelp ? View.VISIBLE : View.GONE);
        updateAddressViews();
        String orderTypeDesc = this.dataSource.serviceTypeDesc;
        // A literal "null" string is treated the same as an empty flight number, and likewise for
        // the car type below. Example result: "<service> <flight> [<car type>]".
        if (!TextUtils.isEmpty(this.dataSource.flightNo) && !TextUtils.equals("null", this.dataSource.flightNo)) {
            orderTypeDesc = (orderTypeDesc + " ") + this.dataSource.flightNo;
        }
        if (!TextUtils.isEmpty(this.dataSource.usingCarTypeDesc) && !TextUtils.equals("null", this.dataSource.usingCarTypeDesc)) {
            orderTypeDesc = ((orderTypeDesc + " [") + this.dataSource.usingCarTypeDesc) + "]";
        }
        this.tvOrderDetail.setText(orderTypeDesc);
        // A cancelled order with no total fee takes priority over the dispatch flag. Only flags 1
        // and 2 have a label. Any other value hides the tag.
        if (this.dataSource.orderState == OrderStatus.CANCELED.getValue() && TextUtils.isEmpty(this.dataSource.appShowTotalFee)) {
            this.orderColor.setBackgroundResource(2131231639);
            this.orderColor.setText("");
            this.orderColor.setVisibility(View.VISIBLE);
        } else if (this.dataSource.lastDispatchFlag == 1) {
            this.orderColor.setBackgroundResource(2131231640);
            this.orderColor.setText("橙单");
            this.orderColor.setVisibility(View.VISIBLE);
        } else if (this.dataSource.lastDispatchFlag == 2) {
            this.orderColor.setBackgroundResource(2131231638);
            this.orderColor.setText("蓝单");
            this.orderColor.setVisibility(View.VISIBLE);
        } else {
            this.orderColor.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.dataSource.toUseCarTimeDesc)) {
            this.tvRestTime.setVisibility(View.GONE);
        } else {
            this.tvRestTime.setVisibility(View.VISIBLE);
            this.tvRestTime.setText(this.dataSource.toUseCarTimeDesc);
        }
        // estimateTerm is truncated to whole minutes before formatting.
        if (this.dataSource.isFixedPriceOrder == 1) {
            String timeText = TimeUtils.formatMinutesText((int) this.dataSource.estimateTerm);
            String fixPriceEstimateText = getContext().getString(2131690225) + " " + getContext().getString(2131690228, String.valueOf(this.dataSource.estimateDistance), timeText);
            this.fixedPriceEstimateTv.setText(fixPriceEstimateText);
            this.llFixedPrice.setVisibility(View.VISIBLE);
        } else {
            this.llFixedPrice.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.dataSource.orderOrigin)) {
            this.tvOrderOrigin.setVisibility(View.GONE);
        } else {
            this.tvOrderOrigin.setVisibility(View.VISIBLE);
            this.tvOrderOrigin.setText(this.dataSource.orderOrigin);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7523, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        // The help popup is offered only when the view sits in a BaseActivity. A click from any
        // other context does nothing.
        if (viewId == R.id.fl_help && (getContext() instanceof BaseActivity)) {
            if (this.helpPopup == null) {
                this.helpPopup = new OrderOperationPopup(getContext());
            }
            OrderListItem.showOrderActionPopup(this.helpPopup, getContext(), this, this.dataSource.orderId, this.dataSource.orderState, this.dataSource.newEventOrderRe);
            LogHelper.logDebug("", "P_Homepage_OrderList_Help_Click", "");
        } else if (viewId == R.id.fl_im_view) {
            LogHelper.logDebug("", "P_Homepage_OrderList_IM_Click", "");
            // The chat opens only after the asynchronous precheck succeeds. A failed check just
            // returns, with no message.
            EntryImPrecheck precheck = new EntryImPrecheck(getContext());
            precheck.setParams(Long.valueOf(this.dataSource.orderId));
            precheck.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ixratia.ucar.models.api.BaseOperater.DataCallback
                public void onDataResult(boolean success, Object data) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7530, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported || !success) {
                        return;
                    }
                    LogHelper.logDebug(OrderListItemMain.this.dataSource.orderId, "XQ_home_imicon_click", "司机-首页-IMicon");
                    Intent intent = new Intent(OrderListItemMain.this.getContext(), ImChatActivity.class);
                    intent.putExtra("orderId", OrderListItemMain.this.dataSource.orderId);
                    intent.putExtra("orderSupportIm", OrderListItemMain.this.dataSource.orderSupportIm);
                    // The channel extra is added only when apiOrigin is non-empty. Otherwise it is
                    // absent from the intent, not false.
                    if (!TextUtils.isEmpty(OrderListItemMain.this.dataSource.apiOrigin)) {
                        intent.putExtra("orderIsFromChannel", true);
                    }
                    OrderListItemMain.this.getContext().startActivity(intent);
                }
            });
        }
    }

    private void openOrderDetail(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 7524, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderActionRouter.openOrderDetail(getContext(), orderId, null, null);
    }

    private void updateAddressViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pick-up address shows only for in-progress states with a non-empty start point. Its
        // text is still set while hidden.
        boolean upAddressVisible = OrderActionRouter.isInProgressStatus(this.dataSource.orderState);
        this.llUpAddress.setVisibility((!upAddressVisible || TextUtils.isEmpty(this.dataSource.startPoint)) ? View.GONE : View.VISIBLE);
        this.tvUpLocation.setText(this.dataSource.startPoint);
        // The drop-off address shows after pick-up or for no-degrade car groups, and only when
        // endPoint is non-empty.
        boolean downAddressVisible = OrderActionRouter.isPostPickUpStatus(this.dataSource.orderState) || CarGroup.CarGroupFactory.isNoDegradeGroup(this.dataSource.usingCarType);
        this.llDownAddress.setVisibility((!downAddressVisible || TextUtils.isEmpty(this.dataSource.endPoint)) ? View.GONE : View.VISIBLE);
        this.tvDownLocation.setText(this.dataSource.endPoint);
        this.llDriverLeaveMsg.setVisibility(!TextUtils.isEmpty(this.dataSource.driverRedispatchMessage) ? View.VISIBLE : View.GONE);
        this.tvDriveRemark.setText(this.dataSource.driverRedispatchMessage);
    }

    @Override // unnamed.BadgeListener
    public void onNumberChanged(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 7526, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE, not GONE, so the IM icon keeps its layout when the count is zero or negative.
        if (num <= 0) {
            this.tvMainImTips.setVisibility(View.INVISIBLE);
            return;
        }
        this.tvMainImTips.setVisibility(View.VISIBLE);
        // Counts above 99 are capped at "99+".
        this.tvMainImTips.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @Override // android.view.View, android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        // The popup is dismissed on any focus change, whether focus is gained or lost.
        if (this.helpPopup != null) {
            this.helpPopup.dismiss();
        }
    }

    @Override // com.ixratia.core.widget.layoutview.MRelativeLayout, android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Clearing the reference after dismiss() lets a detached card drop its popup.
        if (this.helpPopup != null) {
            this.helpPopup.dismiss();
            this.helpPopup = null;
        }
        // This undoes the addCallback from the constructor, so the shared socket client stops
        // updating this card's badge.
        ImSocketClient.getInstance().removeCallback(this.imBadge);
    }
}
