/*
 * Shows the risk-review state of a finished order: the abnormal type, judge labels, content,
 * appeal time, and a status line coloured by riskJudgeStatus. bindDetail stores the order and
 * fills the views. onClick later reads that stored order, so binding must come first. Tapping the
 * type row opens either the add-appeal screen, when the status is 4, or the appeal-detail screen,
 * and it does nothing for overdue orders.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.abnormalorder.entry.OrderIntentEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.abnormalorder.AddOrderAppealActivity;
import com.ixratia.ucar.activity.abnormalorder.OrderAppealDetailActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.widget.loading.LinearLayout;

public class FinishedOrderAbnormalView extends LinearLayout implements View.OnClickListener {

    @ViewInject(autoInject = false, value = "tv_risk_status_desc")
    private TextView tvRiskStatusDesc;
    @ViewInject(value = "ll_risk_abnormal_desc")
    private android.widget.LinearLayout llRiskAbnormalDesc;
    @ViewInject(value = "tv_risk_abnormal_type_desc")
    private TextView tvRiskAbnormalTypeDesc;
    @ViewInject(value = "tv_risk_judge_labels")
    private TextView tvRiskJudgeLabels;
    @ViewInject(value = "tv_risk_abnormal_content")
    private TextView tvRiskAbnormalContent;
    @ViewInject(autoInject = false, value = "iv_arrow")
    private ImageView ivArrow;
    @ViewInject(value = "ll_risk_abnormal_type_desc")
    private android.widget.LinearLayout llRiskAbnormalTypeDesc;
    @ViewInject(value = "tv_risk_appealTime_desc")
    private TextView tvRiskAppealTimeDesc;
    /**
     * Set by fillRiskInfo and read by onClick when the type row is tapped.
     */
    private OrderDetail orderDetail;

    public FinishedOrderAbnormalView(Context context) {
        super(context);
    }

    public FinishedOrderAbnormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishedOrderAbnormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493446;
    }

    public void bindDetail(OrderDetail orderDetail) {
        fillRiskInfo(orderDetail);
    }

    private void fillRiskInfo(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        String judgeLabels = orderDetail.getJudgeLabels();
        // The description block is hidden only when all three texts are empty. Otherwise each text
        // shows or hides on its own; for example, with only content set, the block is visible with
        // just the content line.
        if (TextUtils.isEmpty(orderDetail.riskAbnormalTypeDesc)
                && TextUtils.isEmpty(judgeLabels)
                && TextUtils.isEmpty(orderDetail.riskAbnormalContent)) {
            llRiskAbnormalDesc.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(orderDetail.riskAbnormalTypeDesc)) {
                tvRiskAbnormalTypeDesc.setText(orderDetail.riskAbnormalTypeDesc);
                tvRiskAbnormalTypeDesc.setVisibility(View.VISIBLE);
            } else {
                tvRiskAbnormalTypeDesc.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(judgeLabels)) {
                tvRiskJudgeLabels.setText(judgeLabels);
                tvRiskJudgeLabels.setVisibility(View.VISIBLE);
            } else {
                tvRiskJudgeLabels.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderDetail.riskAbnormalContent)) {
                tvRiskAbnormalContent.setText(orderDetail.riskAbnormalContent);
                tvRiskAbnormalContent.setVisibility(View.VISIBLE);
            } else {
                tvRiskAbnormalContent.setVisibility(View.GONE);
            }
            llRiskAbnormalDesc.setVisibility(View.VISIBLE);
        }

        // The appeal time is shown independently of the description block above.
        if (!TextUtils.isEmpty(orderDetail.riskAppealTimeDesc)) {
            tvRiskAppealTimeDesc.setText(orderDetail.riskAppealTimeDesc);
            tvRiskAppealTimeDesc.setVisibility(View.VISIBLE);
        } else {
            tvRiskAppealTimeDesc.setVisibility(View.GONE);
        }

        // The arrow is hidden for overdue orders, matching onClick, which ignores taps on them.
        ivArrow.setVisibility(orderDetail.isRiskOrderOverdue() ? View.GONE : View.VISIBLE);
        tvRiskStatusDesc.setText(orderDetail.getriskJudgeStatusDesc());
        // Statuses 2, 5, 6 and 7 each get their own colour. Status 4 and every other value share
        // the same default colour.
        switch (orderDetail.riskJudgeStatus) {
            case 2:
                tvRiskStatusDesc.setTextColor(getResources().getColor(2131099759));
                break;
            case 4:
                tvRiskStatusDesc.setTextColor(getResources().getColor(2131099850));
                break;
            case 5:
                tvRiskStatusDesc.setTextColor(getResources().getColor(2131099817));
                break;
            case 6:
                tvRiskStatusDesc.setTextColor(getResources().getColor(2131099809));
                break;
            case 7:
                tvRiskStatusDesc.setTextColor(getResources().getColor(2131099777));
                break;
            default:
                tvRiskStatusDesc.setTextColor(getResources().getColor(2131099850));
                break;
        }

        // Set on every bind; a later call replaces the earlier listener with the same handler.
        llRiskAbnormalTypeDesc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only a view with this id triggers navigation; clicks with any other id are ignored.
        if (id == 2131297502) {
            if (orderDetail.isRiskOrderOverdue()) {//已经逾期，无法再次申诉
                return;
            }

            // Both branches build the same OrderIntentEntry from the order id, start and end
            // positions, boarding time and abnormal content. They differ only in the target
            // activity and the extra key.
            Intent intent = new Intent();
            if (orderDetail.riskJudgeStatus == 4) {//申诉
                intent.setClass(getContext(), AddOrderAppealActivity.class);
                OrderIntentEntry orderInent = new OrderIntentEntry(orderDetail.orderID,
                        orderDetail.startPosition, orderDetail.endPosition, orderDetail.actualBoardTime,
                        orderDetail.riskAbnormalContent);
                intent.putExtra("code_order", orderInent);
            } else {// 申诉详情
                intent.setClass(getContext(), OrderAppealDetailActivity.class);
                OrderIntentEntry orderInent = new OrderIntentEntry(orderDetail.orderID,
                        orderDetail.startPosition, orderDetail.endPosition, orderDetail.actualBoardTime,
                        orderDetail.riskAbnormalContent);
                intent.putExtra(OrderAppealDetailActivity.ORDER_ENTRY_KEY, orderInent);
            }
            getContext().startActivity(intent);
        }
    }
}
