/*
 * Acts as the top-level finished-order page, built from four sections: a detail view, a risk view,
 * a payroll view and an unpaid-amount banner. bindDetail always fills the detail view and then
 * shows or hides each other section based on fields of the OrderDetail. onRetry asks the hosting
 * activity to reload the order.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.order.FinishedOrderDetailActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.widget.loading.RelativeLayout;

public class FinishedOrderView extends RelativeLayout {

    @ViewInject("detailView")
    private FinishedOrderDetailView mDetailView;
    @ViewInject("abnormal_view")
    private FinishedOrderAbnormalView mAbnormalView;
    @ViewInject("performanceView")
    private FinishedOrderPerformance mPerformanceView;
    @ViewInject("tv_need_pay_money")
    private TextView tvNeedPayMoney;
    @ViewInject("rl_not_paid")
    private android.widget.RelativeLayout rlNotPaid;

    public FinishedOrderView(Context context) {
        super(context);
    }

    public FinishedOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishedOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131492960;
    }

    public void bindDetail(OrderDetail orderDetail) {
        mDetailView.showOrderDetail(orderDetail);
        // Any riskJudgeStatus above 1 shows the risk view. For example, 2 shows it, while 0 or 1
        // hides it.
        if (orderDetail.riskJudgeStatus > 1) {
            mAbnormalView.bindDetail(orderDetail);
            mAbnormalView.setVisibility(View.VISIBLE);
        } else {
            mAbnormalView.setVisibility(View.GONE);
        }
        // The payroll section appears only when appShowTotalFee is set and a payroll entry exists.
        if (!TextUtils.isEmpty(orderDetail.appShowTotalFee) && null != orderDetail.payrollEntry) {
            mPerformanceView.bindPayroll(orderDetail.payrollEntry);
            mPerformanceView.setVisibility(View.VISIBLE);
        } else {
            mPerformanceView.setVisibility(View.GONE);
        }
        //未付款
        if (!TextUtils.isEmpty(orderDetail.needPayMoney) && Double.valueOf(orderDetail.needPayMoney) > 0 && orderDetail.balanceStatus == 16) {
            tvNeedPayMoney.setText(orderDetail.needPayMoney);
            rlNotPaid.setVisibility(View.VISIBLE);
        } else {
            rlNotPaid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        ((FinishedOrderDetailActivity) getContext()).reloadOrder2();
    }

}
