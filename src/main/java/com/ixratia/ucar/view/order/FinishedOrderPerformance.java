/*
 * Fills the earnings panel of a finished order from a PayrollEntry: a commission row, the total
 * with a coloured status, an insurance tip, reward rows, and payroll item rows that may carry
 * dated detail rows. bindPayroll stores the entry first and then runs the four show steps in a
 * fixed order, each reading the stored field. The reward and payroll lists are rebuilt from
 * scratch on every bind, so repeated calls replace rows instead of adding to them.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.support.design.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.widget.loading.LinearLayout;

public class FinishedOrderPerformance extends LinearLayout {

    @ViewInject("franchiseesLayout")
    private RelativeLayout mFranchiseesLayout;
    @ViewInject("commissionAmount")
    private TextView mCommissionAmount;
    @ViewInject("amount")
    private TextView mAmount;
    @ViewInject("status")
    private TextView mStatus;
    @ViewInject("rewardContent")
    private RelativeLayout mRewardContent;
    @ViewInject("rewardLaout")
    private android.widget.LinearLayout mRewardLayout;
    @ViewInject("performanceList")
    private android.widget.LinearLayout mPerformanceListView;

    @ViewInject("performancetitle")
    private TextView mPerformanceTitle;
    @ViewInject("line1")
    private View mLine1;
    @ViewInject("bttomtips")
    private TextView mBottomTips;

    /**
     * Assigned at the start of bindPayroll, before any show method reads it.
     */
    private OrderDetail.PayrollEntry payrollEntry;

    public FinishedOrderPerformance(Context context) {
        super(context);
    }

    public FinishedOrderPerformance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishedOrderPerformance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493449;
    }

    public void bindPayroll(OrderDetail.PayrollEntry payrollEntry) {
        this.payrollEntry = payrollEntry;
        showCommission();
        showSummary();
        showRewards();
        showPayrolls();
    }

    private void showCommission() {
        // A null or empty commission hides the whole commission row.
        if (TextUtils.isEmpty(payrollEntry.commissionAmount)) {
            mFranchiseesLayout.setVisibility(View.GONE);
        } else {
            mCommissionAmount.setText(payrollEntry.commissionAmount);
            mFranchiseesLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showSummary() {
        mAmount.setText(payrollEntry.totalAmount);
        mStatus.setText(payrollEntry.getStatusText());
        // getStatusColor returns a colour resource id, which is resolved to an actual colour here.
        mStatus.setTextColor(getResources().getColor(payrollEntry.getStatusColor()));
        // The tip string resource is a format pattern, and insuranceFee fills its single argument.
        mBottomTips.setText(String.format(getResources().getString(2131690223), payrollEntry.insuranceFee));
    }

    private void showRewards() {
        // rewards must be non-null here; an empty list hides the reward section.
        if (payrollEntry.rewards.size() == 0) {
            mRewardContent.setVisibility(View.GONE);
        } else {
            mRewardContent.setVisibility(View.VISIBLE);
            // Removes the old reward rows before inflating one row per reward item.
            mRewardLayout.removeAllViews();
            for (OrderDetail.RewardItem item : payrollEntry.rewards) {
                View view = LayoutInflater.from(getContext()).inflate(2131493447, null);
                TextView title = (TextView) view.findViewById(2131297634);
                TextView amount = (TextView) view.findViewById(2131299096);
                title.setText(item.item);
                amount.setText(item.amount);
                // Each reward row fills the width, wraps its height and has weight 1.
                view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mRewardLayout.addView(view);
            }
        }

    }

    private void showPayrolls() {
        // Unlike rewards, a null payroll list is allowed. Null or empty hides the title, the list
        // and the divider together.
        if (payrollEntry.payrollList == null || payrollEntry.payrollList.size() == 0) {
            mPerformanceTitle.setVisibility(View.GONE);
            mPerformanceListView.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        } else {
            mPerformanceTitle.setVisibility(View.VISIBLE);
            mPerformanceListView.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
            mPerformanceListView.removeAllViews();
            try {
                for (int i = 0; i < payrollEntry.payrollList.size(); i++) {
                    OrderDetail.Payroll payroll = payrollEntry.payrollList.get(i);
                    View view = LayoutInflater.from(getContext()).inflate(2131493451, null);
                    TextView title = (TextView) view.findViewById(2131297634);
                    TextView amount = (TextView) view.findViewById(2131299096);
                    android.widget.LinearLayout container = (android.widget.LinearLayout) view.findViewById(R.id.container);
                    title.setText(payroll.item);
                    amount.setText(payroll.amount);
                    // Items with details show their container with one row per detail, each
                    // holding a date and an amount. For example, an item with three details gets
                    // three nested rows. Items without details leave the container as inflated.
                    if (payroll.details != null && payroll.details.size() > 0) {
                        container.setVisibility(View.VISIBLE);
                        for (int j = 0; j < payroll.details.size(); j++) {
                            View itemView = LayoutInflater.from(getContext()).inflate(2131493444, null);
                            TextView detailTitle = (TextView) itemView.findViewById(2131297634);
                            TextView detailAmount = (TextView) itemView.findViewById(2131299096);
                            detailTitle.setText(payroll.details.get(j).date);
                            detailAmount.setText(payroll.details.get(j).amount);
                            container.addView(itemView);
                        }
                    }
                    mPerformanceListView.addView(view);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
