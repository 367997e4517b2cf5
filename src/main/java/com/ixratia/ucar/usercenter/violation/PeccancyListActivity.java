/*
 * Shows a violation list under three switchable tabs, each backed by its own PeccancyListView that
 * initListeners builds with a different int argument. initViews wires the title bar's back button
 * to close the screen, gives the tab views and tab bar to the SwitchTabView, and listens for page
 * changes. Both a page selection and onResume go through loadTab, which reloads the list at one
 * position. currentTab records the last selected page, so resuming reloads that same tab.
 */
package com.ixratia.ucar.usercenter.violation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.violation.view.PeccancyListView;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

public class PeccancyListActivity extends BaseActivity {
    /**
     * Every method below, including those in the anonymous listeners, first passes its arguments
     * and a numeric id to PatchProxy.proxy. When the result reports isSupported, the method
     * returns at once, or returns the result's value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;

    @ViewInject("ll_tabview")
    private View llTabView;

    private PeccancyListView unprocessedView;
    private PeccancyListView processedView;
    private PeccancyListView allView;

    /**
     * Index of the selected page, in getTabViews order: 0 is allView, 1 is unprocessedView and 2
     * is processedView. It starts at 0, so the first resume loads allView.
     */
    private int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11474, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493018);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reloads the tab that onPageSelected last recorded, so coming back to this screen
        // refreshes the list the user was viewing.
        loadTab(currentTab);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11479, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View[] getTabViews() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11480, new Class[0], View[].class);
                if (result.isSupported) {
                    return (View[]) result.result;
                }
                // This order fixes the tab positions that loadTab and currentTab rely on.
                // Reordering it without changing loadTab would refresh the wrong list.
                return new View[]{allView, unprocessedView, processedView};
            }

            @Override
            public SwitchTabBar getTabBar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11481, new Class[0], SwitchTabBar.class);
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
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11482, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored before loading so that a later onResume reloads this same page.
                currentTab = position;
                loadTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();

        // The three lists differ only in the int passed here. They must exist before loadTab first
        // runs, because loadTab dereferences these fields without a null check.
        unprocessedView = new PeccancyListView(this, -2);
        processedView = new PeccancyListView(this, 4);
        allView = new PeccancyListView(this, 0);
    }

    private void loadTab(int position) {
        // For position 0, 1 or 2, loadTab picks the matching view and calls resetState, clearList
        // and refresh in that order, so the list is emptied and fetched again on every visit. Any
        // other position does nothing. For example, swiping to page 2 reloads processedView.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11478, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (position == 0) {
                this.allView.resetState();
                this.allView.clearList();
                this.allView.refresh();
            } else if (position == 1) {
                this.unprocessedView.resetState();
                this.unprocessedView.clearList();
                this.unprocessedView.refresh();
            } else if (position == 2) {
                this.processedView.resetState();
                this.processedView.clearList();
                this.processedView.refresh();
            }
        }
    }
}
