/*
 * Screen hosting a MonthPerformanceView under a title bar whose back arrow closes it. onCreate
 * sets the layout and logs a view event, initViews wires the back arrow, and initListeners asks
 * the view to refresh. Each method first offers its call to PatchProxy.proxy and skips its body
 * when the result reports isSupported.
 */
package com.ixratia.ucar.activity.user;

import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.user.MonthPerformanceView;

import unnamed.LogHelper;

public class MyPerformanceActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject(autoInject = false, value = "view_month_performance")
    private MonthPerformanceView monthPerformanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 5212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492990);
            // Logged on each onCreate after the layout is set, so a recreated activity logs the
            // event again.
            LogHelper.logDebug("", "P_MyPerformance_View", "");
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5213, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5216, new Class[]{View.class}, Void.TYPE).isSupported) {
                        MyPerformanceActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5214, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // The refresh is started from initListeners rather than onResume, so returning to this
            // screen does not reload the view.
            this.monthPerformanceView.refresh();
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the redirect check and the superclass call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5215, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
        }
    }
}
