/*
 * Shows penalty query results for the date and title passed in the intent extras query_date and
 * title. The title is applied once in initListeners, while every onResume sets the date on the
 * list again and refreshes it.
 */
package com.ixratia.ucar.usercenter.punishment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.usercenter.punishment.view.PunishmentListView;
import com.ixratia.ucar.view.TitleBar;

/**
 * 罚单查询结果
 */
public class PunishmentQueryListActivity extends BaseActivity {

    @ViewInject(value = "titlebar", AI = false)
    private TitleBar titleBar;// 标题栏
    @ViewInject("lv_punishment")
    private PunishmentListView lvPunishment;

    private String title;
    private String date;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(2131493032);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("query_date");
    }

    @Override
    public void initListeners() {
        super.initListeners();

        titleBar.setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();
    }

    private void refresh() {
        // The date is set before each refresh, so every return to this screen reloads the same
        // date; the result of hasMoreData is ignored.
        lvPunishment.setParams(date);
        lvPunishment.hasMoreData();
        lvPunishment.refresh();
    }
}
