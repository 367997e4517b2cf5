/*
 * Shows the detail of one expense form and its attached items. handleIntent stores the form id
 * from the launching intent. Each onResume, and each click on the loading view, runs refresh,
 * which sends that id through a single reused ReimbursementDetailOperater. On success, fillDetail
 * reads the operater's formDetail, fills the header fields and rebuilds one row per attachment
 * inside llAttach, then the content is shown. On failure the loading view switches to its failed
 * state.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.FormDetailEntry;
import com.ixratia.ucar.models.entry.expense.FormDetailInfoEntry;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ColoredStatusText;
import unnamed.ReimbursementDetailOperater;
import unnamed.TipPopup;

/**
 * Description:单据详情
 */
public class FormDetailActivity extends BaseActivity{


    @ViewInject(autoInject = false,value = "titlebar")
    private TitleBar titlebar;
    @ViewInject(autoInject = false,value = "tv_id")
    private TextView tvId;
    @ViewInject(autoInject = false,value = "tv_status")
    private TextView tvStatus;
    @ViewInject(autoInject = false,value = "tv_time")
    private TextView tvTime;
    @ViewInject(autoInject = false,value = "tv_total_money")
    private TextView tvTotalMoney;
    @ViewInject(autoInject = false,value = "ll_attach")
    private LinearLayout llAttach;

    /**
     * 单据ID
     */
    private long expenseFormId = 0;
    /**
     * Created on the first refresh and reused afterwards, so fillDetail always reads the
     * formDetail left by the latest successful request.
     */
    private ReimbursementDetailOperater detailOperater;
    /**
     * Created on first use inside fillDetail and kept for the later rows and refreshes.
     */
    private LayoutInflater mInflater;
    @ViewInject("content")
    protected com.ixratia.ucar.widget.loading.LinearLayout mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Together with showLoadFailed in refresh, this makes a click on the failed view run the
        // same request again.
        mContentView.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Falls back to 0 when the extra is missing, and refresh then sends 0 as the form id.
        expenseFormId = intent.getLongExtra("expense_form_id", 0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    private void refresh() {
        // Creating the operater only once means repeated refreshes reuse the same object and
        // overwrite its result.
        if(detailOperater == null) {
            detailOperater = new ReimbursementDetailOperater(this);
        }
        detailOperater.setShowLoading(true);
        // Sends whatever expenseFormId holds at call time, so it must be set before refresh runs
        // to query the intended form.
        detailOperater.setParams(expenseFormId);
        detailOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean result, Object data) {
                // The data argument is ignored; the detail is read from detailOperater.formDetail
                // inside fillDetail.
                if(result) {
                    fillDetail();
                    mContentView.showContent();
                } else {
                    mContentView.showLoadFailed();
                }
            }
        });
    }

    private void fillDetail() {
        // Reads the result held by the operater rather than the callback's data parameter.
        final FormDetailEntry entry = detailOperater.formDetail;
        if(mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        tvId.setText(entry.formNo);
        tvStatus.setText(ColoredStatusText.createStatusText(this,entry.status,entry.statusDesc,entry.succType, entry.successTypeDesc));
        tvTime.setText(entry.submitTime);
        // The amount is converted with String.valueOf and the yuan string is appended, so a total
        // of 120.5 shows as "120.5" followed by that string.
        tvTotalMoney.setText(String.valueOf(entry.totalMoney) + getString(R.string.yuan));

        // Clearing first keeps rows from piling up when refresh runs again on each resume.
        llAttach.removeAllViews();
        int index = 0;
        // One row is built for each entry of attachList, in list order.
        for(final FormDetailInfoEntry info : entry.attachList) {
            View view = mInflater.inflate(R.layout.form_detail_item, null);
            TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
            TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
            final TextView tvRefuseHint = (TextView) view.findViewById(R.id.tv_refuse_hint);
            final ImageView ivInfo = (ImageView) view.findViewById(R.id.iv_info);
            // Returned items show the refusal hint and the info icon; tapping the icon opens a
            // popup above it reading the hint string, a space, then returnReason.
            if(info.isReturnApply) {
                tvRefuseHint.setVisibility(View.VISIBLE);
                ivInfo.setVisibility(View.VISIBLE);
                ivInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipPopup tipPopup = new TipPopup(getString(R.string.hint) + " " +info.returnReason
                                , FormDetailActivity.this);
                        tipPopup.showAbove(ivInfo);
                    }
                });
            } else {
                // Both views are hidden for items that were not returned.
                tvRefuseHint.setVisibility(View.GONE);
                ivInfo.setVisibility(View.GONE);
            }
            // index counts from 0 on a cleared container, so each row is appended after the
            // previous one and the order of attachList is kept.
            llAttach.addView(view, index);
            tvNo.setText(String.valueOf(info.formNO));
            tvMoney.setText(String.valueOf(info.money) + getString(R.string.yuan));
            ++ index;
        }
    }
}
