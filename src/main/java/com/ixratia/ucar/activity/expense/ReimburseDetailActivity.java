/*
 * Shows one reimbursement application, loaded by the id passed in the reimburse_id extra. Each
 * load builds a new ReimburseApplyDetailOperater. On success with a detail it fills the labels,
 * hides fee rows whose amount is zero and toggles the cancel and modify buttons from flags on the
 * detail. Otherwise it switches the loading container to its failed state. The detail is kept in
 * reimburseDetail for the modify screen. Cancelling asks for confirmation, calls
 * CancelReimburseApplyOperater with the same id, and reloads on success so the new status and
 * buttons appear.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApplyDetail;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.CancelReimburseApplyOperater;
import unnamed.ColoredTextBuilder;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.ReimburseApplyDetailOperater;

public class ReimburseDetailActivity extends BaseActivity {

    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("content")
    private RelativeLayout mContentView;
    @ViewInject("tv_code")
    private TextView tvCode;
    @ViewInject("tv_status")
    private TextView tvStatus;
    @ViewInject("tv_time")
    private TextView tvTime;
    @ViewInject("tv_type")
    private TextView tvType;
    @ViewInject("tv_number_type")
    private TextView tvNumberType;
    @ViewInject("tv_order_id")
    private TextView tvOrderId;

    /**
     * Labels for the individual fee amounts and the total; each fee label sits inside the matching
     * rl_ row below, which bindDetail hides when that fee is zero.
     */
    @ViewInject("tv_parking")
    private TextView tvParking;
    @ViewInject("tv_highway")
    private TextView tvHighway;
    @ViewInject("tv_airport")
    private TextView tvAirport;
    @ViewInject("tv_clean")
    private TextView tvClean;
    @ViewInject("tv_live")
    private TextView tvLive;
    @ViewInject("tv_receiveHighwayFee")
    private TextView tvReceiveHighwayFee;
    @ViewInject("tv_receiveParkingFee")
    private TextView tvReceiveParkingFee;
    @ViewInject("tv_rehighway")
    private TextView tvRehighway;
    @ViewInject("tv_other")
    private TextView tvOther;
    @ViewInject("tv_all")
    private TextView tvAll;
    @ViewInject("tv_reason")
    private TextView tvReason;
    @ViewInject("tv_reject_reason")
    private TextView tvRejectReason;


    /**
     * Row containers whose visibility bindDetail recomputes on every load, so a changed amount or
     * status shows or hides them correctly after a reload.
     */
    @ViewInject("rl_parking")
    private View rlParking;
    @ViewInject("rl_highway")
    private View rlHighway;
    @ViewInject("rl_airport")
    private View rlAirport;
    @ViewInject("rl_clean")
    private View rlClean;
    @ViewInject("rl_live")
    private View rlLive;
    @ViewInject("rl_other")
    private View rlOther;
    @ViewInject("rl_receiveHighwayFee")
    private View rlReceiveHighwayFee;
    @ViewInject("rl_receiveParkingFee")
    private View rlReceiveParkingFee;
    @ViewInject("rl_rehighway")
    private View rlRehighway;
    @ViewInject("rl_reject_reason")
    private View rlRejectReason;
    @ViewInject("rl_reason")
    private View rlReason;

    @ViewInject("btn_cancel")
    private Button btnCancel;
    @ViewInject("btn_update")
    private Button btnUpdate;

	/**
	 * Replaced by the operater's result after each successful request; it is what the modify click
	 * hands to AddReimburseApplyActivity.
	 */
	private ReimburseApplyDetail reimburseDetail;
    /**
     * Filled from the intent and reused for both the detail request and the cancel request.
     */
    private long id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493042);
	}

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Falls back to 0 when the extra is absent, and that 0 is then sent as the id.
        id = intent.getLongExtra("reimburse_id",0);
    }

    @Override
    public void initViews() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the loading container's retry area runs the same request again.
        mContentView.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadDetail();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        loadDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume also refreshes the page after returning from another screen,
        // such as the modify screen.
        loadDetail();
    }

    private void loadDetail(){
        // Declared final because the callback reads the parsed detail back from this same operater
        // instance.
        final ReimburseApplyDetailOperater detailOperater = new ReimburseApplyDetailOperater(this);
        detailOperater.setParams(id);
        detailOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    // A successful call can still yield no detail; that case is shown as a load
                    // failure rather than binding nulls.
                    reimburseDetail = detailOperater.getApplyDetail();
                    if(reimburseDetail != null){
                        bindDetail();
                        mContentView.showContent();
                    }
                    else{
                        mContentView.showLoadFailed();
                    }
                }
                else{
                    mContentView.showLoadFailed();
                }
            }
        });
    }

    /**
     * Needs reimburseDetail to be non-null, which loadDetail checks before calling. Amounts are
     * shown by string concatenation with the yuan suffix, so a parkingFee of 20 renders as 20元.
     */
    private void bindDetail() {
        tvCode.setText(reimburseDetail.code);
        // Status text is built from both the numeric status and its description, so the label's
        // coloring follows the code.
        tvStatus.setText(ColoredTextBuilder.createColoredText(reimburseDetail.status, reimburseDetail.statusDesc));
        tvTime.setText(reimburseDetail.createTime);
        // Wraps the type description in parentheses, e.g. a typeDesc of X becomes "(X)".
        tvType.setText("(" + reimburseDetail.typeDesc + ")");
        tvNumberType.setText(reimburseDetail.numberTypeDesc);

        tvParking.setText(reimburseDetail.parkingFee + "元");
        tvHighway.setText(reimburseDetail.highwayFee + "元");
        tvAirport.setText(reimburseDetail.airportServiceFee + "元");
        tvClean.setText(reimburseDetail.cleanFee + "元");
        tvLive.setText(reimburseDetail.liveFee + "元");
        tvReceiveHighwayFee.setText(reimburseDetail.receiveHighwayFee + "元");
        tvReceiveParkingFee.setText(reimburseDetail.receiveParkingFee + "元");
        tvRehighway.setText(reimburseDetail.reHighwayFee + "元");
        tvOther.setText(reimburseDetail.otherFee + "元");
        tvAll.setText(reimburseDetail.applyMoney + "元");
        tvOrderId.setText(reimburseDetail.relateNo);
        tvReason.setText(reimburseDetail.reason);
        // The remark is always written into the label; whether its row is visible is decided by
        // the status check further down.
        tvRejectReason.setText(reimburseDetail.remark);

        // Each fee row is hidden only when the amount equals exactly 0 and shown otherwise. The
        // total and related order number have no such toggle and always appear.
        if(reimburseDetail.parkingFee == 0){
            rlParking.setVisibility(View.GONE);
        }
        else{
            rlParking.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.highwayFee == 0){
            rlHighway.setVisibility(View.GONE);
        }
        else{
            rlHighway.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.airportServiceFee == 0){
            rlAirport.setVisibility(View.GONE);
        }
        else{
            rlAirport.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.cleanFee == 0){
            rlClean.setVisibility(View.GONE);
        }
        else{
            rlClean.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.liveFee == 0){
            rlLive.setVisibility(View.GONE);
        }
        else{
            rlLive.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.otherFee == 0){
            rlOther.setVisibility(View.GONE);
        }
        else{
            rlOther.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.receiveHighwayFee == 0){
            rlReceiveHighwayFee.setVisibility(View.GONE);
        }
        else{
            rlReceiveHighwayFee.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.receiveParkingFee == 0){
            rlReceiveParkingFee.setVisibility(View.GONE);
        }
        else{
            rlReceiveParkingFee.setVisibility(View.VISIBLE);
        }
        if(reimburseDetail.reHighwayFee == 0){
            rlRehighway.setVisibility(View.GONE);
        }
        else{
            rlRehighway.setVisibility(View.VISIBLE);
        }

        // Button visibility comes straight from server-supplied flags rather than being derived
        // from the status here.
        if(reimburseDetail.isShowCancelButton){
            btnCancel.setVisibility(View.VISIBLE);
        }
        else{
            btnCancel.setVisibility(View.GONE);
        }
        if(reimburseDetail.isShowModifyButton){
            btnUpdate.setVisibility(View.VISIBLE);
        }
        else{
            btnUpdate.setVisibility(View.GONE);
        }

        // The remark row shows only for status 3 or 6 with a non-empty remark: status 3 with an
        // empty remark stays hidden, and any other status with a remark stays hidden too.
        if(reimburseDetail.status == 3 || reimburseDetail.status == 6){
            if(!TextUtils.isEmpty(reimburseDetail.remark)){
                rlRejectReason.setVisibility(View.VISIBLE);
            }
            else{
                rlRejectReason.setVisibility(View.GONE);
            }
        }
        else{
            rlRejectReason.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so either hides the reason row.
        if(!TextUtils.isEmpty(reimburseDetail.reason)){
            rlReason.setVisibility(View.VISIBLE);
        }
        else{
            rlReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Rapid repeated taps return early, which keeps a double tap from opening two dialogs or
        // two edit screens.
        if (FastClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // This id starts the cancel confirmation flow.
            case 2131296450:
                confirmCancel();
                break;
            // This id opens the edit screen, passing the currently loaded detail under
            // modified_reimburse_data.
            case 2131296491:
                Intent intent = new Intent(this, AddReimburseApplyActivity.class);
                intent.putExtra("modified_reimburse_data", reimburseDetail);
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog message comes from a string resource. Only a true result proceeds to
     * cancellation; a false result or dismissing the dialog does nothing.
     */
    private void confirmCancel() {
        DialogUtils.showCancelConfirmDialog(this, getResources().getString(2131689888), new ConfirmCallback() {
            @Override
            public void onResult(Object obj) {
                if ((Boolean) obj) {
                    cancelReimburse();
                }
            }

            @Override
            public void onDismiss() {
                // ignore
            }
        });
    }

    /**
     * Only success triggers a reload; on failure the page keeps its current data and buttons.
     */
    private void cancelReimburse() {
        CancelReimburseApplyOperater cancelOperater = new CancelReimburseApplyOperater(this);
        cancelOperater.setId(id);
        cancelOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    loadDetail();
                }
            }
        });
    }

}
