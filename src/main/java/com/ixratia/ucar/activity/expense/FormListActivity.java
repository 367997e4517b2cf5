/*
 * Shows the driver's forms in five tabs, each with its own FormListView. initListeners creates the
 * five views and hands them to the tab view in tab order. On resume and on each page change,
 * refreshCurrentTab gives only the visible tab the driver id and a filter code, then reloads it.
 * refreshCurrentTab uses the views directly, so it depends on initListeners having created them.
 * The new-apply button opens FormApplyActivity.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.expense.FormListView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * Description:单据列表
 */
public class FormListActivity extends BaseActivity {

    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;
    @ViewInject("newapply")
    private Button btnNewApply;
    @ViewInject(autoInject = false,value = "titlebar")
    private TitleBar titlebar;

    private FormListView formListView0;
    private FormListView formListView1;
    private FormListView formListView2;
    private FormListView formListView3;
    private FormListView formListView4;

    /**
     * Read once when the activity object is built, so an account change while this screen exists
     * is not picked up.
     */
    private long driverId = Account.get().driverId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCurrentTab();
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

        // Each tab gets its own list view, so each tab keeps its own filter and loaded data.
        formListView0 = new FormListView(this,null);
        formListView1 = new FormListView(this,null);
        formListView2 = new FormListView(this,null);
        formListView3 = new FormListView(this,null);
        formListView4 = new FormListView(this,null);

        tabView.setOffscreenPageLimit(5);
        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            @Override
            public View[] getTabViews() {
                // The array order sets the tab positions, and refreshCurrentTab depends on that
                // order: position 0 is formListView0, and so on.
                return new View[]{formListView0,formListView1,formListView2,formListView3,
                        formListView4};
            }

            @Override
            public SwitchTabBar getTabBar() {
                return tabBar;
            }
        });
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs reloads the newly selected tab; tabs that are not visible are not
                // refreshed.
                refreshCurrentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The filter code is the tab position as a string. For example, position 2 sets "2" on
     * formListView2 before refreshing it. Any position outside 0 to 4 does nothing.
     */
    public void refreshCurrentTab() {
        int index = tabView.getCurrentItem();
        if(index == 0) {
            formListView0.setFilter(driverId,"0");
            formListView0.hasMoreData();
            formListView0.refresh();
        } else if(index == 1) {
            formListView1.setFilter(driverId,"1");
            formListView1.hasMoreData();
            formListView1.refresh();
        } else if(index == 2) {
            formListView2.setFilter(driverId,"2");
            formListView2.hasMoreData();
            formListView2.refresh();
        } else if(index == 3) {
            formListView3.setFilter(driverId,"3");
            formListView3.hasMoreData();
            formListView3.refresh();
        } else if(index == 4) {
            formListView4.setFilter(driverId,"4");
            formListView4.hasMoreData();
            formListView4.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickGuard reports as too quick are dropped before any logging or
        // navigation.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.newapply:
                // Logs the click with its event tag before FormApplyActivity is started.
                LogHelper.logClick(this.getClass(), "BXD_1");
                Intent intent = new Intent(this, FormApplyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
