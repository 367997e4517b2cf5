/*
 * Builds a reimbursement application from forms picked on the list screen. The user opens
 * FormApplyListActivity and ticks forms, and the list sends the ids, codes and summed amount back
 * through onNewIntent. refreshAttachViews then redraws one row per code and shows the total. The
 * save button asks for confirmation, then submits the ids and total with the service city through
 * CreateReimburseOperater and finishes on success. A validation tip for the service city is
 * fetched at start and shown only when it is non-empty.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.ConfirmCallback;
import unnamed.CreateReimburseOperater;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.ValidateTipsOperater;

/**
 * 电子报销： 申请报销申请单
 *
 */
public class FormApplyActivity extends BaseActivity {

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;
    @ViewInject(autoInject = false, value = "tv_tips")
    private TextView tvTips;
    @ViewInject(autoInject = false, value = "tv_total_money")
    private TextView tvTotalMoney;
    @ViewInject("ll_attach")
    private LinearLayout llAttach;
    @ViewInject("rl_select")
    private RelativeLayout rlSelect;
    @ViewInject("btn_save")
    private Button btnSave;

    private LayoutInflater mInflater;
    private CreateReimburseOperater applyOperater;
    /**
     * Ids of the selected forms, sent to the server on submit. It stays null until the list screen
     * returns a selection, and confirmApply checks exactly that.
     */
    private ArrayList<String> attachIds;
    /**
     * Codes of the selected forms. They label the displayed rows and are handed back to the list
     * screen so it can re-tick them.
     */
    private ArrayList<String> attachNos;
    /**
     * Sum of the selected forms' amounts, as computed by the list screen.
     */
    private double attachMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expense_form_apply);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each extra is read only when its key is present, so a key missing from the intent keeps
        // the previous value.
        if(intent.getExtras().containsKey("expense_form_attach_ids")) {
            attachIds = intent.getExtras().getStringArrayList("expense_form_attach_ids");
        }

        if(intent.getExtras().containsKey("expense_form_attach_no")) {
            attachNos = intent.getExtras().getStringArrayList("expense_form_attach_no");
        }

        if(intent.getExtras().containsKey("expense_form_attach_money")) {
            attachMoney = intent.getExtras().getDouble("expense_form_attach_money");
        }

        refreshAttachViews();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    }

    @Override
    public void initListeners() {
        super.initListeners();

        loadTips();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_me_invoice_detail:
            case R.id.ll_add_attach:
                LogHelper.logClick(getClass(), "BXD_6");
                Intent intent = new Intent(this, FormApplyListActivity.class);
                // The list screen receives the current codes so it can restore the ticks. Before
                // any selection exists nothing is passed, and the list starts unticked.
                if(attachIds != null) {
                    intent.putStringArrayListExtra("expense_form_sel_ids", attachNos);
                }

                startActivity(intent);
                break;

            case R.id.btn_save:
                LogHelper.logClick(getClass(), "BXD_2");
                confirmApply();
                break;
        }
    }

    private void refreshAttachViews() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }

        // Rows are rebuilt from scratch each time, so a new selection replaces the old rows
        // instead of adding to them.
        llAttach.removeAllViews();

        int index = 0;
        View itemView;
        for (String reimburse : attachNos) {
            itemView = mInflater.inflate(R.layout.expense_selected_order, null);
            ((TextView) itemView.findViewById(R.id.tv_expense_apply_no)).setText(reimburse);
            llAttach.addView(itemView, index);
            index++;
        }

        // Shows the raw double as text, e.g. a total of 12.50 appears as 12.5.
        tvTotalMoney.setText(String.valueOf(attachMoney));
    }


    private void loadTips() {
        ValidateTipsOperater tipsOperater = new ValidateTipsOperater(this);
        // The tip loads without a loading indicator. On failure or an empty tip, tvTips is left as
        // it was.
        tipsOperater.setShowLoading(false);
        tipsOperater.setParams(Account.get().serviceCityId);
        tipsOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if(success) {
                    if(!TextUtils.isEmpty(tipsOperater.tips)) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(tipsOperater.tips);
                    }
                }
            }
        });
    }

    private void confirmApply() {
        // Without a returned selection, only an error message is shown. Otherwise, submission
        // happens only when the confirm dialog reports true.
        if(attachIds == null) {
            DialogUtils.showMessageDialog(getString(R.string.expense_list_no_atach_error), getString(R.string.common_title_tips));
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.expense_list_atach_confirm),
                    getString(R.string.common_title_tips), getString(R.string.common_cancel),
                    new ConfirmCallback() {
                        @Override
                        public void onResult(Object result) {
                            if((Boolean) result) {
                                apply();
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
    }

    private void apply() {
        // Kept in a field. On failure the page stays open and an error line is written to the file
        // log.
        applyOperater = new CreateReimburseOperater(this);
        applyOperater.setCreateParams(Account.get().serviceCityId, attachIds, attachMoney);
        applyOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if(success) {
                    finish();
                } else {
                    FileLogger.error("DCar", "FormNewApplyOperater failed");
                }
            }
        });
    }
}
