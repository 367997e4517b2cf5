/*
 * Shows a wallet screen with two swipeable tabs: a balance tab at index 0 and a score tab at index
 * 1. The starting tab comes from the launching intent's "index" extra. That value is stored in
 * currentIndex and handed to the tab view once both tab views exist. Page selection updates
 * currentIndex, and each page change or resume refreshes only the matching tab. Every method first
 * asks PatchProxy whether a replacement is supported, and if so returns without running its own
 * body.
 */
package com.ixratia.ucar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.BalanceTabView;
import com.ixratia.ucar.view.wallet.ScoreTabView;
import com.ixratia.ucar.view.wallet.ScoreTabWithMallView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.LogHelper;

/**
 * 我的钱包
 */
public class ActivityWalletParttime extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class's own methods; each anonymous class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("tabbar")
    private SwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;
    @ViewInject(value = "titlebar", autoInject = false)
    TitleBar titleBar;

    private BalanceTabView balanceTab;
    private ScoreTabView scoreTab;

    /**
     * Index of the selected tab, 0 for balance and 1 for score; written by parseIntent and
     * onPageSelected, read by initListeners and refresh.
     */
    private int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A supported proxy result skips the whole body, super.onCreate and setContentView
        // included.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2896, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492994);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2897, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);

        if (null != intent) {
            // A missing extra yields 0, so the balance tab is the default; any value other than 0
            // or 1 is kept as is, and refresh then updates neither tab.
            currentIndex = intent.getIntExtra("index", 0);
            if (currentIndex == 1) {
                // Logs a view event only when the wallet opens straight on the score tab; moving
                // to that tab later logs a click event in refresh instead.
                LogHelper.logDebug("", "P_MyWallet_Point_View", "");
            }
        }

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.setRightText(null);

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes through this activity's finish override, so closing from the title bar also
                // reports RESULT_OK.
                finish();
            }
        });
        tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View[] getTabViews() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2905, new Class[0], View[].class);
                if (result.isSupported) {
                    return (View[]) result.result;
                }
                // The order of this array fixes the indexes that refresh tests against; both
                // entries stay null until initListeners has created the tab views.
                return new View[]{balanceTab, scoreTab};
            }

            @Override
            public SwitchTabBar getTabBar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906, new Class[0], SwitchTabBar.class);
                if (result.isSupported) {
                    return (SwitchTabBar) result.result;
                }
                return tabBar;
            }

        });
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2907, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps currentIndex in step with the visible page, so the next onResume refreshes
                // the same tab.
                currentIndex = position;
                refresh();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The tab views are built here rather than in initViews; getTabViews and refresh
        // dereference them, so this must run before either is used.
        balanceTab = new BalanceTabView(this);
        // 判断积分商城是否打开
        if (SettingEntry.getScoreShopIsOpen()) {
            // With the score shop open, the score tab is the mall variant, held in the same
            // ScoreTabView field.
            scoreTab = new ScoreTabWithMallView(this);
        } else {
            scoreTab = new ScoreTabView(this);
        }

        // Uses whatever currentIndex holds at this point, so the requested tab only opens first if
        // parseIntent has already run.
        tabView.setInitializeTabIndex(currentIndex);
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshes only the visible tab; it dereferences balanceTab or scoreTab, both of which
        // are null before initListeners runs.
        if (currentIndex == 0)
            balanceTab.refresh();
        else if (currentIndex == 1) {
            scoreTab.refresh();
            LogHelper.logDebug("", "P_MyWallet_Point_Click", "");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reloads the current tab each time the screen returns to the foreground, not only when it
        // is first shown.
        refresh();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A caller that started this screen for a result sees RESULT_OK however it is closed
        // through finish.
        setResult(RESULT_OK);
        super.finish();
    }

}
