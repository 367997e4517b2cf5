/*
 * Connects app-wide broadcasts to the driver app's managers and to whichever activity is on top.
 * start builds three filters and registers three receivers. The first handles in-app actions
 * through registerLocalReceiver. The second handles system location-provider and connectivity
 * changes, and the third handles newly added packages. Each receiver branches on the intent action
 * and passes extras on to singletons or to the top BaseActivity. The manager is one lazily created
 * instance, and the mInitialized flag pairs start with stop so the receivers are registered once
 * until stop clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.utils.DialogUtils;

/**
 * Description:管理广播管理
 */
public class BroadcastManager {
    /**
     * In-app action receiver, registered with registerLocalReceiver in start; each branch reads
     * only the extras keyed for its own action.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixratia.ucar.driver.LOGOUT_ACCOUNT".equals(action)) {
                String strMsg = intent.getStringExtra("login_out");
                // A null or empty message skips the toast, but logout still runs.
                if(!TextUtils.isEmpty(strMsg)) {
                    DialogUtils.showToast(strMsg);
                }
                // The key is refreshed only in dynamic encryption mode, and always before logout
                // runs.
                if(ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic)
                DynamicKeyManager.refreshKey();
                Account.get().logout(null, false);
            } else if("com.ixratia.ucar.driver.CHANGE_RESULT".equals(action)) {
                // A result only reaches the screen when the top activity is a BaseActivity;
                // otherwise the broadcast is dropped.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    // Falls back to 2 when the sender omitted the extra.
                    int resultId = intent.getIntExtra("change_result", 2);
                    String message = intent.getStringExtra("change_message");
                    String orderId = intent.getStringExtra("orderId");
                    ((BaseActivity) activity).handleChangeResult(orderId, resultId, message);
                }
            } else if("com.ixratia.ucar.driver.HOTSPOT_NOTIFY".equals(action)) {
                String hotPlayvoice = intent.getStringExtra("hotPlayvoice");
                // A missing id arrives as -1 and a missing manual flag as false; both are still
                // forwarded.
                long hotSpotId = intent.getLongExtra("hotSpotId", -1);
                String hotSpotReason = intent.getStringExtra("hotSpotReason");
                boolean manual = intent.getBooleanExtra("hotSpotIsManual", false);
                String hotSpotName = intent.getStringExtra("hotSpotName");
                HotSpotManager.getInstance().notifyHotSpotRefresh(hotSpotId, hotPlayvoice, hotSpotReason, manual, hotSpotName);
            } else if("com.ixratia.ucar.driver.CHANGE_ORDER_AIRPORT_PICKUP".equals(action)) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    // Voice and dialog are independent: each runs only when its own extra is
                    // non-empty.
                    String strContent = intent.getStringExtra("airport_pickup_playvoice");
                    if(!TextUtils.isEmpty(strContent)) {
                        VoiceManager.getInstance().speakText(strContent);
                    }
                    final String message = intent.getStringExtra("airport_pickup_message");
                    if(!TextUtils.isEmpty(message)) {
                        DialogUtils.showMessageDialog((BaseActivity) activity, message, null);
                    }
                }
            }
        }
    };

    /**
     * System receiver registered with registerReceiver, so it sees platform location and
     * connectivity broadcasts.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).checkLocationSettings();
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Runs for every connectivity broadcast, before checking whether the network was
                // lost.
                AppStatusMonitor.getInstance().notifyNetAvailable();

                String strMsg;
                // With EXTRA_NO_CONNECTIVITY true a fixed message is logged; otherwise the
                // attached NetworkInfo and its connected flag are described.
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    strMsg = "netWork has lost";
                } else {
                    NetworkInfo info = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    strMsg = info.toString() + " {isConnected = " + info.isConnected() + "}";
                }
                LogHelper.logDebugCode("", 37,strMsg);
            }
        }
    };

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Every package-added broadcast triggers a virtual-location check with a null
                // argument and logs the package data string.
                DeviceRiskChecker.getInstance().checkVirtualLocation(null);

                LogHelper.logDebugCode("", 38,intent.getDataString());
            }
        }
    };

    private static BroadcastManager instance = null;
    /**
     * Zero-length array used only as a monitor for getInstance.
     */
    private final static byte[] LOCK = new byte[0];

    private BroadcastManager() { }

    /**
     * 获取广播管理的单例
     *
     * @return 广播管理的单例
     */
    public static final BroadcastManager getInstance() {
        // The check and the creation share one lock, so concurrent first calls still produce a
        // single instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new BroadcastManager();
            }
            return instance;
        }
    }

    private boolean mInitialized;

    /**
     * Synchronized on the instance; once the flag is set, repeated calls return at once until stop
     * resets it.
     */
    public synchronized void start() {
        if (mInitialized) return;

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.ixratia.ucar.driver.CHANGE_RESULT");
        actionFilter.addAction("com.ixratia.ucar.driver.LOGOUT_ACCOUNT");
        actionFilter.addAction("com.ixratia.ucar.driver.HOTSPOT_NOTIFY");
        actionFilter.addAction("com.ixratia.ucar.driver.CHANGE_ORDER_AIRPORT_PICKUP");
        DriverApp.getInstance2().registerLocalReceiver(actionReceiver, actionFilter);

        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        DriverApp.getInstance2().registerReceiver(connectivityReceiver, netFilter);

        IntentFilter packageInt = new IntentFilter();
        packageInt.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        packageInt.addDataScheme("package");
        DriverApp.getInstance2().registerReceiver(packageReceiver, packageInt);
        mInitialized = true;
    }

    /**
     * Unregisters all three receivers, then clears the flag so a later start registers them again.
     */
    public synchronized void stop() {
        DriverApp.getInstance2().unregisterLocalReceiver(actionReceiver);
        DriverApp.getInstance2().unregisterReceiver(connectivityReceiver);
        DriverApp.getInstance2().unregisterReceiver(packageReceiver);
        mInitialized = false;
    }
}
