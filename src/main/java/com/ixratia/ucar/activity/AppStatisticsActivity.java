/*
 * Shows the app's status as three items, for interaction, network and push, and redraws them on
 * request. initListeners registers a receiver for the REFRESH_APPSTATUS action with the
 * application and draws once straight away. Each matching broadcast redraws again until onDestroy
 * unregisters the receiver. Each method returns early when PatchProxy reports a supported
 * replacement.
 */
package com.ixratia.ucar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.appcheck.InteractItemView;
import com.ixratia.ucar.view.appcheck.NetworkItemView;
import com.ixratia.ucar.view.appcheck.PushItemView;

/**
 * App状态界面
 */
public class AppStatisticsActivity extends BaseActivity {
    /**
     * Passed to each PatchProxy call made by this activity's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("interact")
    private InteractItemView mInteract;
    @ViewInject("net")
    private NetworkItemView mNet;
    @ViewInject("push")
    private PushItemView mPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492903);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes the screen from the title bar's left button.
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.ixratia.ucar.driver.REFRESH_APPSTATUS");
        // The receiver is registered only here and removed only in onDestroy, so the two calls
        // must stay paired if either moves.
        DriverApp.getInstance2().registerLocalReceiver(statusReceiver, intent);

        // Draws the current status once at start, because broadcasts only signal later changes.
        refreshStatus();
    }

    /**
     * Created with the activity, so the same instance exists both when initListeners registers it
     * and when onDestroy removes it.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2924, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            // Repeats the filter's action check, so only that action triggers a redraw.
            if ("com.ixratia.ucar.driver.REFRESH_APPSTATUS".equals(intent.getAction())) {
                refreshStatus();
            }
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters the same instance that was registered, ending refreshStatus calls on a
        // destroyed screen.
        DriverApp.getInstance2().unregisterLocalReceiver(statusReceiver);
    }

    private void refreshStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws all three items on every call, whichever status actually changed.
        mNet.notifyDataSetChanged();
        mInteract.notifyDataSetChanged();
        mPush.notifyDataSetChanged();
    }
}
