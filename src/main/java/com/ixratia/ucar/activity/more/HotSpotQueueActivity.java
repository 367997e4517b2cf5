/*
 * Shows one queue view per hot spot as switchable tabs and keeps only the shown tab's view active.
 * onCreate loads the hot spot list from the HotSpotManager singleton and closes the screen when
 * the list is empty. initListeners then builds the views in list order, selects tab 0 and
 * registers a receiver for the refresh action. A page change or a refresh broadcast calls refresh
 * on the chosen view and onDestroy on the others, and onDestroy releases all views and unregisters
 * the receiver. Every method first offers the call to PatchProxy and skips its own body when the
 * result reports isSupported.
 */
package com.ixratia.ucar.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.hotspotqueue.HotSpotInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.HotSpotQueueView;
import com.ixratia.ucar.view.HotSpotSwitchTabBar;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import java.util.ArrayList;

import unnamed.HotSpotManager;

public class HotSpotQueueActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.proxy call of this class; each anonymous class below declares its
     * own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<HotSpotInfoEntry> hotSpotList;
    /**
     * Holds one view per hot spot in hotSpotList order, so index i is both the tab index and the
     * list position. It stays null until initListeners runs, which is why the listeners check it
     * before use.
     */
    private HotSpotQueueView[] queueViews;

    @ViewInject("tabbar")
    private HotSpotSwitchTabBar tabBar;
    @ViewInject("tabview")
    private SwitchTabView tabView;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4147, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.hotSpotList = HotSpotManager.getInstance().getHotSpotList();
        // A null or empty list finishes the activity without setting a content view.
        if (this.hotSpotList == null || this.hotSpotList.size() < 1) {
            finish();
        } else {
            setContentView(2131492967);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4152, new Class[]{View.class}, Void.TYPE).isSupported) {
                    HotSpotQueueActivity.this.finish();
                }
            }
        });
        this.tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SwitchTabBar getTabBar() {
                // Delegates to getHotSpotTabBar, so the PatchProxy check there covers this call
                // too.
                return getHotSpotTabBar();
            }

            @Override
            public View[] getTabViews() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], View[].class);
                if (result.isSupported) {
                    // When the call is taken over, the proxied result replaces the activity's
                    // views.
                    return (View[]) result.result;
                }
                return HotSpotQueueActivity.this.queueViews;
            }

            public HotSpotSwitchTabBar getHotSpotTabBar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4154, new Class[0], HotSpotSwitchTabBar.class);
                if (result.isSupported) {
                    return (HotSpotSwitchTabBar) result.result;
                }
                return HotSpotQueueActivity.this.tabBar;
            }
        });
        this.tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int index) {
                // Example with three views and index 1: views[1].refresh() runs, then views[0] and
                // views[2] get onDestroy, so only the shown page stays active.
                if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4155, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && HotSpotQueueActivity.this.queueViews != null && HotSpotQueueActivity.this.queueViews.length > 0) {
                    HotSpotQueueActivity.this.queueViews[index].refresh();
                    for (int i = 0; i < HotSpotQueueActivity.this.queueViews.length; i++) {
                        if (i != index) {
                            HotSpotQueueActivity.this.queueViews[i].onDestroy();
                        }
                    }
                }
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Views are built here from the hotSpotList set in onCreate, each keyed by its hotFenceId
        // cast to int.
        this.queueViews = new HotSpotQueueView[this.hotSpotList.size()];
        for (int i = 0; i < this.hotSpotList.size(); i++) {
            this.queueViews[i] = new HotSpotQueueView(this, (int) this.hotSpotList.get(i).hotFenceId);
        }
        // Tab 0 starts selected and its view is refreshed here directly; index 0 exists only when
        // onCreate found at least one hot spot.
        this.tabView.setInitializeTabIndex(0);
        this.queueViews[0].refresh();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.HOTSPOT_REFRESH");
        // Registered through DriverApp for the refresh action only, and unregistered in onDestroy.
        DriverApp.getInstance2().registerLocalReceiver(this.refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every view is released before super.onDestroy; the null check covers the case where
        // initListeners never built the array.
        if (this.queueViews != null && this.queueViews.length > 0) {
            for (HotSpotQueueView onDestroy : this.queueViews) {
                onDestroy.onDestroy();
            }
        }
        super.onDestroy();
        DriverApp.getInstance2().unregisterLocalReceiver(this.refreshReceiver);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4151, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "com.ixratia.ucar.driver.HOTSPOT_REFRESH".equals(intent.getAction())) {
                // A missing hotSpotId extra yields -1.
                long tag = intent.getLongExtra("hotSpotId", -1);
                if (HotSpotQueueActivity.this.queueViews != null && HotSpotQueueActivity.this.queueViews.length > 0) {
                    // Switch to the tab of the refreshed hot spot and release the others
                    for (int i = 0; i < HotSpotQueueActivity.this.queueViews.length; i++) {
                        // If no view's fence id matches, for example with -1, every view gets
                        // onDestroy and the current tab does not change.
                        if (HotSpotQueueActivity.this.queueViews[i].getHotFenceId() == tag) {
                            int old = HotSpotQueueActivity.this.tabView.getCurrentTabIndex();
                            // refresh is called here directly only when the matched tab was
                            // already current. Example: current tab 0 and a match at i = 2 give
                            // onIndexChanged(2) with no direct refresh, while views 0 and 1 get
                            // onDestroy.
                            HotSpotQueueActivity.this.tabView.onIndexChanged(i);
                            if (old == i) {
                                HotSpotQueueActivity.this.queueViews[i].refresh();
                            }
                        } else {
                            HotSpotQueueActivity.this.queueViews[i].onDestroy();
                        }
                    }
                }
            }
        }
    };
}
