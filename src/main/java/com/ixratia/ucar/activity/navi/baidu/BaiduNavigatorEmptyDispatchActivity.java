/*
 * Guidance screen for empty-dispatch tasks. It reads a TaskBottomEntry and the previous activity's
 * name from the intent and shows a StatusBottomView built from them when the entry is present;
 * otherwise it keeps the base bottom panel. Its router switch goes to
 * BaiduRouterEmptyDispatchActivity with the same intent.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.StatusBottomView;

public class BaiduNavigatorEmptyDispatchActivity extends BaiduNavigatorActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaskStatusView.TaskBottomEntry bottomEntry;
    private String lastActivityName;

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4498, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            this.bottomEntry = (TaskStatusView.TaskBottomEntry) intent.getSerializableExtra("empty_dispatch_bottom_entry");
            this.lastActivityName = intent.getStringExtra("vehicle_last_acitivity_name");
        }
    }

    @Override
    public View createBottomView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4499, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Without a bottom entry in the intent, this falls back to the base class's panel, so the
        // screen still gets one.
        if (this.bottomEntry != null) {
            StatusBottomView view = new StatusBottomView(this);
            view.setDataSource(this.bottomEntry);
            view.setLastActivityName(this.lastActivityName);
            return view;
        }
        return super.createBottomView();
    }

    @Override
    public void launchRouterActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4500, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, BaiduRouterEmptyDispatchActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
