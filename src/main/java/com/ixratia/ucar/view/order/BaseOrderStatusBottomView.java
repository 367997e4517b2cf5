/*
 * Provides a shared bottom panel for an in-progress order, where each subclass supplies the
 * current and next order status, the commit button label and the dialog text. Each data change
 * rewires the commit button. A click logs a confirm-click event for the current status and shows a
 * cancel/confirm dialog. Only a true result moves the order on, through updateOrderStatus with the
 * subclass's next status. Separately, setReserverHobbyAndFixedPrice shows either the fixed-price
 * block or the passenger preference list for an OrderDetail, and both paths report the outcome
 * through the onPreferenceShown hook.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.OrderMonitorHandler;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.WrapViewGroup;

import unnamed.ConfirmCallback;
import unnamed.LogHelper;
import unnamed.TimeUtils;

public abstract class BaseOrderStatusBottomView extends BaseOrderBottomView {

    @ViewInject("bottom_ly")
    protected LinearLayout mBottomLayout;
    @ViewInject("bottomBgLayout")
    protected LinearLayout mBgLayout;
    @ViewInject("bottomline")
    protected View mBottomLine;
    @ViewInject("service_time")
    protected TextView mServiceTime;
    @ViewInject("order_commit")
    protected Button mOrderCommit;
    @ViewInject("gotorest")
    protected Button mGotoRestButton;
    @ViewInject("hint")
    protected LinearLayout mNeedPayHint;
    @ViewInject("hint_tv")
    protected TextView mHintText;
    @ViewInject("freeWaitTime")
    protected TextView mFreeWaitTime;
    @ViewInject("remainTime")
    protected TextView mRemainTime;
    @ViewInject("freeWaitTimeLine")
    protected View mFreeWaitTimeLine;
    @ViewInject("remainTimeLine")
    protected View mRemainTimeLine;
    @ViewInject("passenger_preference_ly")
    protected View mPassengerPreferenceLy;
    @ViewInject("passenger_preference")
    protected WrapViewGroup mPassengerPreference;
    @ViewInject("fixedPrice_ll")
    protected LinearLayout mFixedPriceLL;
    @ViewInject("fixed_price_order_tv")
    protected TextView mFixedPriceOrderTv;
    @ViewInject("fixed_price_order_tip_tv")
    protected TextView mFixedPriceOrderTipTv;
    @ViewInject("fixedPrice_line")
    protected View fixedPriceLine;

    public BaseOrderStatusBottomView(Context context) {
        super(context);
    }

    public BaseOrderStatusBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseOrderStatusBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return 2131493493;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        mOrderCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The monitor name combines the current status value with CONFIRM_CLICK. It is
                // logged before the dialog opens, so the click is recorded even if the user then
                // cancels.
                LogHelper.logDebug(dataSource,
                        OrderMonitorHandler.getMonitorName(getCurrStatus().getValue(), OrderMonitorHandler.OrderMonitorType.CONFIRM_CLICK),
                        "");
                showConfirmDialog();
            }
        });
    }

    public String getLogCode() {
        return "";
    }

    public void showConfirmDialog() {
        // The context is cast to BaseActivity, so this view only works when hosted in one; any
        // other context throws ClassCastException here.
        DialogUtils.showCancelConfirmDialog((BaseActivity) getContext(), getDialogText(), new ConfirmCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(Object obj) {
                // Only a true result advances the order to getNextStatus(). A false result or a
                // dismissal through onDismiss leaves the status unchanged.
                if ((Boolean) obj) {
                    updateOrderStatus(getNextStatus());
                }
            }
        });
    }

    @Override
    public void updateView() {
        // Refreshes just the button label from the subclass; the click listener is set in
        // onDataChanged, not here.
        mOrderCommit.setText(getCommitButtonText());
    }

    public OrderStatus getCurrStatus() {
        return getCurrentStatus();
    }

    /**
     * reserverHobby is a pipe-separated list. For example, "quiet|cool" renders a bold header
     * label followed by "quiet |" and "cool |". A null or empty value skips all view changes and
     * only reports false to the hook.
     */
    public void setReserverHobbyShow(OrderDetail orderDetail) {
        if (TextUtils.isEmpty(orderDetail.reserverHobby)) {
            onPreferenceShown(orderDetail, false);
            return;
        }

        try {
            // The pipe is escaped because split takes a regex. An input made only of pipes, such
            // as "||", yields a zero-length array because trailing empty strings are dropped,
            // which is the case the next check catches.
            String[] reserverHobbyItems = orderDetail.reserverHobby.split("\\|");
            if (reserverHobbyItems.length < 1) {
                onPreferenceShown(orderDetail, false);
                return;
            }

            // Clears the previous header and items, so binding again does not stack duplicate
            // rows.
            mPassengerPreference.removeAllViews();
            TextView preTextView = new TextView(getContext());
            preTextView.setText(2131690003);
            preTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166502));
            preTextView.setTextColor(getResources().getColor(2131100045));
            preTextView.getPaint().setFakeBoldText(true);
            mPassengerPreference.addView(preTextView);

            for (String it : reserverHobbyItems) {
                TextView mHobbyTextView = new TextView(getContext());
                mHobbyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(2131166502));
                mHobbyTextView.setTextColor(getResources().getColor(2131100045));
                mHobbyTextView.setText(it + " |");
                mPassengerPreference.addView(mHobbyTextView);
            }
            // Showing the preferences swaps the bottom background, hides the divider line and
            // clears the outer layout's background.
            mPassengerPreferenceLy.setVisibility(View.VISIBLE);
            mBottomLayout.setBackgroundResource(2131231709);
            mBottomLine.setVisibility(View.GONE);
            mBgLayout.setBackground(null);

            onPreferenceShown(orderDetail, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setReserverHobbyAndFixedPrice(OrderDetail orderDetail) {
        // When isFixedPriceOrder is 1, the fixed-price block replaces the preference list even if
        // hobbies exist. Any other value falls through to setReserverHobbyShow.
        if (orderDetail.isFixedPriceOrder == 1) {
            // estimateTerm is truncated to whole minutes before formatting. The distance uses
            // Double.toString, so 12.5 appears as "12.5".
            String estimateTerm = TimeUtils.formatMinutesText((int) orderDetail.estimateTerm);
            String feeDistance = getContext().getString(2131690229, Double.toString(orderDetail.estimateDistance), estimateTerm);
            mFixedPriceOrderTv.setText(feeDistance);
            mFixedPriceOrderTipTv.setText(orderDetail.fixedPriceDesc);
            mFixedPriceLL.setVisibility(View.VISIBLE);
            mPassengerPreferenceLy.setVisibility(View.GONE);

            boolean isNeedPay = false;
            // isNeedPay holds only when status is 4 and type is one of 1, 7, 8, 11, 12 or 13. For
            // example, status 4 with type 7 gives true, while status 4 with type 2 or status 3
            // with type 7 gives false.
            if (orderDetail.status == 4
                    && (orderDetail.type == 13 || orderDetail.type == 1 || orderDetail.type == 7
                    || orderDetail.type == 8 || orderDetail.type == 11 || orderDetail.type == 12)) {

                isNeedPay = true;
            }

            if (isNeedPay) {
                mBottomLayout.setBackgroundResource(2131231709);
                fixedPriceLine.setVisibility(View.VISIBLE);

            } else {
                // When payment is not needed, the block gets a different background, equal top and
                // bottom padding from a dimension, and no divider.
                mBottomLayout.setBackgroundResource(2131231171);
                int marginSize = (int) getContext().getResources().getDimension(2131166391);
                mFixedPriceLL.setPadding(0, marginSize, 0, marginSize);
                fixedPriceLine.setVisibility(View.GONE);

            }
            mBottomLine.setVisibility(View.GONE);
            mBgLayout.setBackground(null);

            // The fixed-price path always reports the preference area as shown, whichever
            // background branch ran.
            onPreferenceShown(orderDetail, true);

        } else {
            mFixedPriceLL.setVisibility(View.GONE);
            setReserverHobbyShow(orderDetail);
        }

    }

    /**
     * Empty by default; subclasses can override it to react to whether a preference or fixed-price
     * area appeared.
     */
    public void onPreferenceShown(OrderDetail orderDetail, boolean isShown) {
    }

    public abstract String getCommitButtonText();

    public abstract OrderStatus getCurrentStatus();

    /**
     * This is the status that a confirmed dialog passes to updateOrderStatus.
     */
    public abstract OrderStatus getNextStatus();

    public abstract String getDialogText();

    public abstract void bindDetail(OrderDetail orderDetail);

    public abstract String getGotoRestButtonText();
}
