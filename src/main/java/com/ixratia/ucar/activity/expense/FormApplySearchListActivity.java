/*
 * Lists forms the user may claim, lets them tick some or all, and sends the ticked forms' ids,
 * codes and summed amount to FormApplyActivity. handleIntent takes an optional query date and the
 * codes already chosen, and initListeners loads the list for that date. When data arrives,
 * restoreSelection re-ticks rows with matching codes. checkedCount mirrors the ticked rows and
 * drives both the OK button and the select-all icon through updateCheckState. Single toggles
 * adjust the count, while select-all and restore recount it.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.expense.FormSelListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.LogHelper;

/**
 * 电子报销： 可申请报销列表
 *
 */
public class FormApplySearchListActivity extends BaseActivity {

    @ViewInject(autoInject = false, value = "titlebar")
    protected TitleBar titlebar;
    @ViewInject(autoInject = false, value = "list_sel")
    private FormSelListView listView;
    @ViewInject("chk_all")
    private LinearLayout llCheckAll;

    @ViewInject("btn_ok")
    private Button btnOk;
    @ViewInject(autoInject = false, value = "fl_btn_ok")
    private FrameLayout flBtnOk;
    @ViewInject(autoInject = false, value = "iv_chk_all")
    private ImageView ivCheckAll;

    private String date;

    /**
     * Select-all state. The chk_all click flips it, and updateCheckState resets it from the count.
     */
    private boolean checked = false;
    /**
     * Number of ticked rows in the current data source.
     */
    private int checkedCount = 0;
    private ArrayList<String> attachIds = new ArrayList<>();
    private ArrayList<String> attachNos = new ArrayList<>();
    /**
     * Codes already chosen on the apply page, matched against each row's code when data loads.
     * Null means there is nothing to restore.
     */
    private ArrayList<String> selectedIds;
    private double totalMoney;

    /**
     * Adds through BigDecimal built from each double's shortest decimal string, so 0.1 plus 0.2
     * gives 0.3 rather than 0.30000000000000004.
     */
    public static double add2(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expense_form_search_list);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // A null intent resets to no date and no prior selection.
        if(intent != null) {
            date = intent.getStringExtra("query_date");
            selectedIds = intent.getStringArrayListExtra("expense_form_sel_ids");
        } else {
            date = "";
            selectedIds = null;
        }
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

        listView.setItemCallBack(new FormSelListView.ItemCheckListener() {
            @Override
            public void onItemChecked(boolean check) {
                // A single row toggle moves the count by one instead of rescanning the list.
                if(check) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }

                updateCheckState(checkedCount);
            }

            @Override
            public void setLoading(boolean loading) {
                if(loading) {
                    llCheckAll.setVisibility(View.VISIBLE);
                    flBtnOk.setVisibility(View.VISIBLE);
                } else {
                    llCheckAll.setVisibility(View.INVISIBLE);
                    flBtnOk.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDataLoaded() {
                restoreSelection();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Runs before data exists with a count of 0, so the OK button starts disabled. With no
        // data source, the icon is left unchanged.
        updateCheckState(checkedCount);

        // An empty or null date is passed to the list as null.
        if(!TextUtils.isEmpty(date)) {
            listView.setParams(date);
        } else {
            listView.setParams(null);
        }
        listView.clearList();
        listView.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_ok:
                LogHelper.logClick(getClass(), "BXD_5");
                // More than 100 ticked forms shows a limit message and nothing is sent. Exactly
                // 100 is allowed.
                if(!checkLimitExceeded(checkedCount)) {
                    openApplyPage();
                }
                break;

            case R.id.chk_all:
                // Select-all does nothing on an empty or missing list.
                if(listView.getDataSource() == null || listView.getDataSource().size() < 1) {
                    return;
                }

                if(checked) {
                    checked = false;
                } else {
                    checked = true;
                }
                checkAll(checked);
                break;
        }
    }

    private void collectChecked(){
        attachIds.clear();
        attachNos.clear();
        totalMoney = 0;

        // The ids, codes and total are rebuilt from the ticked rows at the moment of sending, so
        // the three always agree. For example, rows with amounts 10.1 and 20.2 give a total of
        // 30.3.
        for(ReimburseApply reimburseApply : listView.getDataSource()) {
            if(reimburseApply.check) {
                attachIds.add(String.valueOf(reimburseApply.id));
                attachNos.add(reimburseApply.code);
                totalMoney = add2(totalMoney, Double.valueOf(reimburseApply.applyMoney));
            }
        }
    }

    private void openApplyPage() {
        collectChecked();
        Intent intent = new Intent(this, FormApplyActivity.class);
        intent.putStringArrayListExtra("expense_form_attach_ids", attachIds);
        intent.putStringArrayListExtra("expense_form_attach_no", attachNos);
        intent.putExtra("expense_form_attach_money", totalMoney);
        // Bring the existing apply page back to the top so it receives the selection in onNewIntent
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void updateCheckState(int count) {
        if(count > 0) {
            btnOk.setEnabled(true);
        } else {
            btnOk.setEnabled(false);
        }

        if(listView.getDataSource() == null) {
            return;
        }

        // The icon shows all-ticked only when the count equals the row count. For example, 3 of 3
        // sets checked to true and 2 of 3 clears it. An empty list with a count of 0 also shows as
        // all ticked.
        if(count == listView.getDataSource().size()) {
            ivCheckAll.setBackgroundResource(R.drawable.sel_selected);
            checked = true;
        } else {
            ivCheckAll.setBackgroundResource(R.drawable.sel_selected_no);
            checked = false;
        }
    }

    private void checkAll(boolean check) {
        // Recounts from zero, so the result equals the list size when ticking all and zero when
        // clearing.
        checkedCount = 0;

        for(ReimburseApply reimburseApply : listView.getDataSource()) {
            reimburseApply.check = check;
            if(check) {
                checkedCount++;
            }
        }

        updateCheckState(checkedCount);
        // Redraws the rows after their check flags have changed.
        listView.notifyDataSetChanged();
    }

    private boolean checkLimitExceeded(int selectedCount) {
        if(selectedCount > 100) {
            DialogUtils.showMessageDialog(getString(R.string.expense_list_out_limit), getString(R.string.common_title_tips));
            return true;
        } else {
            return false;
        }
    }

    private void restoreSelection() {
        // Reset first, so a reload starts from zero even when there is nothing to restore.
        checkedCount = 0;

        if(selectedIds == null) {
            return;
        }

        for (ReimburseApply reimburseApply : listView.getDataSource()) {
            for (String reimbursedId : selectedIds) {
                // The inner break counts each row at most once, even if its code appears twice in
                // selectedIds.
                if (reimbursedId.equals(reimburseApply.code)) {
                    reimburseApply.check = true;
                    checkedCount++;
                    break;
                }
            }
        }

        updateCheckState(checkedCount);
        listView.notifyDataSetChanged();
    }
}
