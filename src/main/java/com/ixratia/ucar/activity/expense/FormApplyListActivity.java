/*
 * Adds a date search to the selectable form list. The title bar's right button, labelled from
 * resources, opens QueryDateActivity with query type 3. Loading and ticking forms, sending the
 * choice and everything else come from FormApplySearchListActivity.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.QueryDateActivity;

import unnamed.LogHelper;

/**
 * 电子报销： 可申请报销列表
 *
 */
public class FormApplyListActivity extends FormApplySearchListActivity {

    @Override
    public void initViews() {
        super.initViews();

        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logClick(FormApplyListActivity.this.getClass(), "BXD_4");
                Intent intent = new Intent();
                intent.putExtra("query_type", 3);
                launchWithIntent(QueryDateActivity.class, intent);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        titlebar.setRightText(getString(R.string.expense_list_date_search));
    }
}
