/*
 * Shows reimbursement applications in five tabs, each with its own ReimburseListView. On resume
 * and on each page change, refreshCurrentTab sets the visible tab's status parameter and reloads
 * only that tab. Tab 0 passes an empty string, and tabs 1 to 4 pass their own position as a
 * string. Cancelling an item in tab 0 or tab 1 triggers the same refresh through a cancel-success
 * listener. The add button opens AddReimburseApplyActivity.
 */
package com.ixratia.ucar.activity.expense;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.expense.ReimburseListItem;
import com.ixratia.ucar.view.expense.ReimburseListView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * Description:报销申请列表
 */
public class ReimburseApplyListActivity extends BaseActivity {

    @ViewInject("btn_add_reimburse")
    private Button btnAddReimburse;

    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;

    private ReimburseListView reimburseListView0;
    private ReimburseListView reimburseListView1;
    private ReimburseListView reimburseListView2;
    private ReimburseListView reimburseListView3;
    private ReimburseListView reimburseListView4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse_apply_list);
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
        // The views are created here, before setSwitchTabAction hands them out and before
        // refreshCurrentTab uses them.
        reimburseListView0 = new ReimburseListView(this);
        reimburseListView1 = new ReimburseListView(this);
        reimburseListView2 = new ReimburseListView(this);
        reimburseListView3 = new ReimburseListView(this);
        reimburseListView4 = new ReimburseListView(this);

        tabView.setOffscreenPageLimit(4);
        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            @Override
            public View[] getTabViews() {
                // The array order sets the tab positions that refreshCurrentTab checks, with
                // reimburseListView0 at position 0.
                return new View[]{reimburseListView0,reimburseListView1,reimburseListView2,reimburseListView3,
                        reimburseListView4};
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
                // Only the tab that has just been selected is reloaded.
                refreshCurrentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only tabs 1 and 0 get a listener. After a cancel succeeds, the tab currently shown is
        // reloaded, so the cancelled item reappears with its new state.
        reimburseListView1.setOnCancelSuccessListener(new ReimburseListItem.CancelSuccessListener() {

            @Override
            public void onCancelSuccess() {
                refreshCurrentTab();
            }
        });
        reimburseListView0.setOnCancelSuccessListener(new ReimburseListItem.CancelSuccessListener(){

            @Override
            public void onCancelSuccess() {
                refreshCurrentTab();

            }
        });

    }


    /**
     * Position 0 sends an empty status string, while the other positions send their index as text,
     * for example position 3 sends "3". The second argument is always null here. A position
     * outside 0 to 4 leaves every list unchanged.
     */
    public void refreshCurrentTab() {
        int index = tabView.getCurrentItem();
        if(index == 0) {
            reimburseListView0.setParams("",null);
            reimburseListView0.hasMoreData();
            reimburseListView0.refresh();
        } else if(index == 1) {
            reimburseListView1.setParams("1",null);
            reimburseListView1.hasMoreData();
            reimburseListView1.refresh();
        } else if(index == 2) {
            reimburseListView2.setParams("2",null);
            reimburseListView2.hasMoreData();
            reimburseListView2.refresh();
        } else if(index == 3) {
            reimburseListView3.setParams("3",null);
            reimburseListView3.hasMoreData();
            reimburseListView3.refresh();
        } else if(index == 4) {
            reimburseListView4.setParams("4",null);
            reimburseListView4.hasMoreData();
            reimburseListView4.refresh();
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
            case R.id.btn_add_reimburse:
                // Logs the click with its event tag before the add screen is launched.
                LogHelper.logClick(this.getClass(), "BXSQ_1");
                launchActivity(AddReimburseApplyActivity.class);
                break;
        }
    }
}
