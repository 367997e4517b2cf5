/*
 * Lists the way points of one order. startForOrder launches the screen with the order id as an
 * extra, parseIntent stores that id, initData passes it to the list view, and every onResume asks
 * the list to load, so returning to the screen reloads it. refresh lets other code refresh the
 * list in place, and the title bar's back button closes the screen.
 */
package com.ixratia.ucar.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.OrderWayPointListView;

import unnamed.ActivityStack;

/***
 * 经停点列表
 */
public class OrderWayPointListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    @ViewInject(value = "lstdata", autoInject = false)
    private OrderWayPointListView lstdata;

    /**
     * Package-private; null when the launch intent carried no "param_orderid" extra.
     */
    String orderId;

    public static void startForOrder(String orderid) {
        if (!PatchProxy.proxy(new Object[]{orderid}, null, changeQuickRedirect, true, 4668, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Launches from whatever activity the stack reports as on top; with no top activity
            // the request is dropped silently and nothing is started.
            Activity act = ActivityStack.getInstance().getTopActivity();
            if (act == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(act, OrderWayPointListActivity.class);
            // This key must match the one read back in parseIntent.
            intent.putExtra("param_orderid", orderid);
            act.startActivity(intent);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4669, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);

            orderId = getIntent().getStringExtra("param_orderid");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4670, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_order_waypoint_list);
        }
    }

    @Override
    public void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4671, new Class[0], Void.TYPE).isSupported) {
            super.setListeners();
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4675, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4672, new Class[0], Void.TYPE).isSupported) {
            // Only hands the id to the list view; the actual load happens in onResume, which uses
            // whatever parameters were set here.
            lstdata.setParams(orderId);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4673, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Runs on every resume, not just the first, so coming back from another screen loads
            // the list again.
            lstdata.loadData();
        }
    }

    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4674, new Class[0], Void.TYPE).isSupported) {
            // Public entry point for other code to refresh the list without recreating the
            // activity.
            lstdata.refresh();
        }
    }
}
