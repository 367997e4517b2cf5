/*
 * Hosts two swipeable leave lists, one of leave applications and one of leave cancellations,
 * inside a SwitchTabView whose tab bar and pages come from a SwitchTabAction. initListeners builds
 * both list views and initViews wires them into the tab view, so both lists must exist before the
 * tab view asks for its pages and before onResume runs. Each return to the screen and each page
 * selection goes through refreshCurrentTab, which reloads only the visible list and shows the add
 * button only on the first tab. The add button starts the new-application screen with request code
 * 0, and a result code of 1 from it switches back to the first tab.
 */
package com.ixratia.ucar.personalManager.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.personalManager.apply.view.ApplyLeaveListView;
import com.ixratia.ucar.personalManager.apply.view.DistroyLeaveListView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * 申请请假
 *
 */
public class ApplyLeaveActivity extends BaseActivity
{
    /**
     * Passed to PatchProxy.proxy by every guarded method in this class; each of them returns
     * before its own body when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ApplyLeaveListView applyLeaveListView;

    private DistroyLeaveListView destroyLeaveListView;


    @ViewInject("titlebar")
    private TitleBar titlebar;


    /**
     * 申请请假按钮
     */
    @ViewInject("btn_add_new_apply")
    private Button addNewApplyLeave;


    @ViewInject("tabbar")
    private SwitchTabBar tabBar;

    @ViewInject("tabview")
    private SwitchTabView tabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9167,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(2131492909);

    }

    @Override
    public void onResume(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9168, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onResume();
        // Reloads the selected tab each time the activity comes back to the foreground; because
        // Android calls onActivityResult before onResume, a tab switch made there is reloaded
        // here.
        refreshCurrentTab();
    }
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9169, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9173,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The back arrow closes the screen unless FastClickGuard flags the tap as too
                // quick after a previous one.
                if (!FastClickGuard.isFastClick()) {
                    finish();
                }
            }
        });

        addNewApplyLeave.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9174,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick()) {
                    // Logs the click under a fixed event key before opening the new-application
                    // screen; request code 0 is what onActivityResult matches.
                    LogHelper.logClick(ApplyLeaveActivity.this.getClass(), "WDQJSQ_1");
                    Intent intent = new Intent(ApplyLeaveActivity.this, AddNewActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });


        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View[] getTabViews() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9175,
                        new Class[0], View[].class);
                if (result.isSupported) {
                    return (View[]) result.result;
                }
                // Page order fixes the tab indexes: index 0 is the application list and index 1
                // the cancellation list, which refreshCurrentTab relies on.
                return new View[]{
                        applyLeaveListView, destroyLeaveListView
                };
            }

            @Override
            public SwitchTabBar getTabBar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9176,
                        new Class[0], SwitchTabBar.class);
                if (result.isSupported) {
                    return (SwitchTabBar) result.result;
                }
                return tabBar;
            }
        });
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9177,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // Loads the newly selected page, so a swipe shows fresh data without waiting for
                // the next onResume.
                refreshCurrentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }


    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9170, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initListeners();
        // Creates both list views that getTabViews and refreshCurrentTab read; if they were still
        // null when those run, the tab view would get null pages and refreshCurrentTab would throw
        // NullPointerException.
        applyLeaveListView = new ApplyLeaveListView(ApplyLeaveActivity.this, null);
        destroyLeaveListView = new DistroyLeaveListView(ApplyLeaveActivity.this, null);

    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                9171, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {
                switch (resultCode) {
                    default:
                        break;
                    // Result code 1 from AddNewActivity selects the first tab, the application
                    // list, whose contents the following onResume then reloads.
                    case 1:
                        if (tabView != null) {
                            tabView.setCurrentItem(0);
                        }
                        break;
                }
            }
            break;

        }
    }
    public void refreshCurrentTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9172, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only tab index 0 counts as the application list; any other index is treated as the
        // cancellation list. Each branch sets the list's parameter, calls hasMoreData, then
        // refresh, and toggles the add button so it appears only with the application list.
        if (tabView.getCurrentItem() == 0) {
            applyLeaveListView.setParams(0);
            applyLeaveListView.hasMoreData();
            applyLeaveListView.refresh();
            addNewApplyLeave.setVisibility(View.VISIBLE);
        } else {
            destroyLeaveListView.setParams(1);
            destroyLeaveListView.hasMoreData();
            destroyLeaveListView.refresh();
            addNewApplyLeave.setVisibility(View.GONE);
        }
    }
}
