/*
 * Shows the current driver's shift-change list in two tabs, each a ShiftListView, and opens
 * ShiftNewApplyActivity to start a new request. initListeners builds both list views and hands
 * them to the SwitchTabView. After that, refreshCurrentTab reloads only the visible tab, on every
 * onResume and on every page selection. When the new-request screen returns result code 1 for
 * request code 0, the first tab is selected; Android calls onActivityResult before onResume, so
 * the resume that follows reloads that tab.
 */
package com.ixratia.ucar.personalManager.shift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.personalManager.shift.view.ShiftListView;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.LogHelper;

/**
 * @desc: 我的换班列表
 */

public class ShiftMineActivity extends BaseActivity {
    /* 标题栏 */
    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;
    /* 申请换班 */
    @ViewInject("newapply")
    private Button btnNewApply;
    /* tabbar */
    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    /* tabview */
    @ViewInject("tabview")
    private SwitchTabView tabView;

    /**
     * Read once when the activity object is constructed, so both tabs always query with the id the
     * account had at that moment.
     */
    private long driverId = Account.get().driverId;
    /**
     * Created in initListeners, which has to run before the first onResume, because
     * refreshCurrentTab uses both lists without a null check.
     */
    private ShiftListView firstShiftList;
    private ShiftListView secondShiftList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_mine);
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
        firstShiftList = new ShiftListView(this, null);
        secondShiftList = new ShiftListView(this, null);
        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            @Override
            public View[] getTabViews() {
                // Array order sets the pager index: index 0 is the list that refreshCurrentTab
                // loads with 1 and that onActivityResult selects.
                return new View[] { firstShiftList, secondShiftList };
            }

            @Override
            public SwitchTabBar getTabBar() {
                return tabBar;
            }
        });
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshCurrentTab();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        titlebar.setTitle(getResources().getString(R.string.shift_mine));
    }

    /**
     * Reloads just the list at the current pager index. Index 0 loads with 1 as the second
     * argument and any other index with 2, both with 1 as the third argument, where
     * ShiftOtherActivity passes 0.
     */
    public void refreshCurrentTab() {
        if (tabView.getCurrentItem() == 0) {
            firstShiftList.loadShifts(driverId, 1, 1);
            firstShiftList.hasMoreData();
            firstShiftList.refresh();
        } else {
            secondShiftList.loadShifts(driverId, 2, 1);
            secondShiftList.hasMoreData();
            secondShiftList.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.newapply) {
            LogHelper.logClick(this.getClass(), "WDHBSQ_1");
            Intent intent = new Intent(this, ShiftNewApplyActivity.class);
            // Request code 0 is the value onActivityResult matches to recognise the return from
            // the new-request screen.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0: {
            switch (resultCode) {
            // Result code 1 is set by ShiftNewApplyActivity only after a submitted request's
            // message is confirmed; any other code, such as the one from a back press, leaves the
            // current tab as it is.
            case 1: {
                if (tabView != null) {
                    tabView.setCurrentItem(0);
                }
                break;
            }
            default:
                break;
            }
            break;
        }
        default:
            break;
        }
    }
}
