/*
 * One diagnostics row that tests whether the internet can be reached. updateView first checks the
 * AppStatusMonitor network flag. If that flag is on, it shows a checking state and probes
 * reachability on a new background thread. That thread posts message 0 or 1 to mHandler, so
 * showConnected or showDisconnected runs on the handler's thread rather than the worker. The
 * settings button, wired in onDataChanged, opens the wireless settings and is visible only in the
 * disconnected state.
 */
package com.ixratia.ucar.view.appcheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.NetworkUtils;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppStatusMonitor;
import unnamed.NotificationListenerUtils;

public class NetworkItemView extends MRelativeLayout<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A Handler created without a Looper argument binds to the looper of the thread that
     * constructs this view, normally the UI thread, so the show methods run there. Code 0 means
     * reachable and 1 means not reachable; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11962, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    showConnected();
                    break;

                case 1:
                    showDisconnected();
                    break;
                default:
                    break;
            }
        }
    };

    @ViewInject("tips")
    private TextView mTips;

    @ViewInject("status")
    private TextView mStatus;

    @ViewInject("netSetting")
    private Button mSettings;

    public NetworkItemView(Context context) {
        super(context);
    }

    public NetworkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_appcheck_network_view;
    }

    @Override
    public void onDataChanged() {
        // The base implementation runs before the click listener is set. Each call installs a new
        // listener that replaces the previous one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        mSettings.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NotificationListenerUtils.openWirelessSettings(getContext());
            }
        });
    }

    @Override
    public void updateView() {
        // Every call made while the network flag is on starts another thread. If probes overlap,
        // their messages arrive in whatever order they finish, and the last one handled decides
        // the state shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AppStatusMonitor.getInstance().isNetworkAvailable()) {
            showChecking();
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11964, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The result goes back as a message instead of touching views here, because
                    // Android views may only be changed on the UI thread and this code runs on the
                    // worker thread.
                    if (NetworkUtils.isInternetReachable()) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }).start();
        } else {
            // Without a network no probe starts, and the disconnected state, with the settings
            // button and the tip, appears at once.
            showDisconnected();
        }
    }

    private void showChecking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button and the tip are hidden while the probe runs and reappear only if the result
        // is disconnected.
        mStatus.setTextColor(getResources().getColor(R.color.color_conclusion_normal));
        mStatus.setText(R.string.diagnosising);
        mSettings.setVisibility(GONE);
        mTips.setVisibility(GONE);
    }

    private void showConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStatus.setTextColor(getResources().getColor(R.color.color_conclusion_normal));
        mStatus.setText(R.string.diagnosis_connected);
        mSettings.setVisibility(GONE);
        mTips.setVisibility(GONE);
    }

    private void showDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStatus.setTextColor(getResources().getColor(R.color.color_error));
        mStatus.setText(R.string.diagnosis_disconnected);
        mSettings.setVisibility(VISIBLE);
        mTips.setVisibility(VISIBLE);
    }
}
