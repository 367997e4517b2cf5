/*
 * Shows two tabs of shift-change lists for the current driver in the same way as
 * ShiftMineActivity, but passes 0 instead of 1 as the third loadShifts argument. It also has no
 * click handler for new requests and sets no title here. Both ShiftListViews are built in
 * initListeners and attached to the SwitchTabView. refreshCurrentTab then reloads the visible tab
 * on each onResume and each page selection.
 */
package com.ixratia.ucar.personalManager.shift;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.personalManager.shift.view.ShiftListView;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

/**
 * @desc: 其他的换班列表
 */

public class ShiftOtherActivity extends BaseActivity {
    /* 标题栏 */
    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;
    /* 申请换班和标记人 */
    @ViewInject("frame_newbtn")
    private FrameLayout flNewapply;
    @ViewInject("frame_mark")
    private FrameLayout flMark;
    /* tabbar */
    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    /* tabview */
    @ViewInject("tabview")
    private SwitchTabView tabView;

    /**
     * Read once when the activity is constructed; both tabs query with this id.
     */
    private long driverId = Account.get().driverId;
    /**
     * Built in initListeners, which has to run before the first onResume, because
     * refreshCurrentTab uses both lists without a null check.
     */
    private ShiftListView firstShiftList;
    private ShiftListView secondShiftList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_other);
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
    }

    /**
     * Index 0 loads with 1 as the second argument and any other index with 2. The third argument
     * is 0 here, where ShiftMineActivity passes 1, and that is the only difference between the two
     * screens' queries.
     */
    public void refreshCurrentTab() {
        if (tabView.getCurrentItem() == 0) {
            firstShiftList.loadShifts(driverId, 1, 0);
            firstShiftList.hasMoreData();
            firstShiftList.refresh();
        } else {
            secondShiftList.loadShifts(driverId, 2, 0);
            secondShiftList.hasMoreData();
            secondShiftList.refresh();
        }
    }
}
