/*
 * Runs an order-status screen that can keep bringing the app to the foreground while it is open.
 * onCreate caches the auto-start navigation setting. On Wi-Fi with a servicing order, it also
 * sends a GpsAnomalyDetector report. onOrderStarted uses the cached flag once to post a delayed
 * detail-refresh change. When no external navigation is in use, it starts PollHandler, which
 * reposts one message to itself each interval until onDestroy stops it. Every method first calls
 * PatchProxy.proxy and skips its own body when the result is isSupported; methods that return a
 * value then return the proxy's result instead.
 */
package com.ixratia.ucar.activity.order.status;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixratia.core.order.Order;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.order.BaseOrderStatusBottomView;
import com.ixratia.ucar.view.order.StopServiceOrderBottomView;

import unnamed.BaiduNavManager;
import unnamed.DriverRouteNavigator;
import unnamed.ExternalNaviLauncher;
import unnamed.GpsAnomalyDetector;
import unnamed.RouteState;
import unnamed.DeviceUtils;

public class StopServiceActivity extends BaseOrderStatusActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from the auto-start navigation setting and cleared by the first
     * onOrderStarted that acts on it.
     */
    private boolean autoStartNavi;
    /**
     * Stays true until the first onOrderStarted finishes, so the delayed detail-refresh post
     * happens at most once per instance.
     */
    private boolean firstStatusLoad = true;
    private PollHandler pollHandler;

    public StopServiceActivity() {
        this.autoStartNavi = false;
        // The no-argument Handler constructor binds to the looper of the thread creating the
        // activity, so poll messages are handled on that thread.
        this.pollHandler = new PollHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4904, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            boolean autoStart;
            super.onCreate(savedInstanceState);
            // The if/else only copies the setting, and it is read once per onCreate, so a later
            // change to the setting applies only to a new instance.
            if (SettingEntry.getAutoStartNavigator()) {
                autoStart = true;
            } else {
                autoStart = false;
            }
            this.autoStartNavi = autoStart;
            // The service is looked up on the application context by the name ConnectivityManager
            // is registered under. A null manager skips the report entirely.
            ConnectivityManager connectivityManager = (ConnectivityManager) DriverApp.getInstance2().getSystemService("connectivity");
            if (connectivityManager != null) {
                // The report is sent only over
                // Wi-Fi, and only when a servicing order id exists.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (!TextUtils.isEmpty(Order.get().getServicingOrderId()) && networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    // The order id is read again for the call, and the code 101 and the empty text
                    // are passed to GpsAnomalyDetector as they stand.
                    GpsAnomalyDetector.getInstance().submitText(Order.get().getServicingOrderId(), 101, "");
                }
            }
        }
    }

    @Override
    public void onOrderStarted(BaseOrderActivity.OrderChangedCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4905, new Class[]{BaseOrderActivity.OrderChangedCallback.class}, Void.TYPE).isSupported) {
            super.onOrderStarted(callback);
            // Only the first call qualifies, and only when auto-start is on or RouteState already
            // holds a passenger route. The runnable turns detail refresh off after the delay from
            // SettingEntry, given in milliseconds as postDelayed takes it.
            if (this.firstStatusLoad && (this.autoStartNavi || RouteState.hasPassengerRoute())) {
                this.mOrderStatusView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0], Void.TYPE).isSupported) {
                            StopServiceActivity.this.mOrderStatusView.setDetailRefresh(false);
                        }
                    }
                }, SettingEntry.getStartNaviForStartServiceDelayTime());
                this.autoStartNavi = false;
            }
            // Polling needs both external-navigation checks to be false, orderDetail to be set and
            // its type to be neither 11 nor 12. This test is not limited to the first call, so
            // each qualifying onOrderStarted resets the countdown through start().
            if (!(ExternalNaviLauncher.isExternalNaviAvailable() || BaiduNavManager.isExternalNavEnabled() || this.orderDetail == null || this.orderDetail.type == 11 || this.orderDetail.type == 12)) {
                this.pollHandler.start();
            }
            this.firstStatusLoad = false;
        }
    }

    @Override
    public void updateTitleBar(OrderDetail orderDetail) {
        if (!PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 4906, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            super.updateTitleBar(orderDetail);
            // Runs after the base class, so this left-icon value of 0 is the last one set.
            this.mTitleBar.setLeftIcon(0);
        }
    }

    @Override
    public void onSpeechFinished(boolean success) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4907, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onSpeechFinished(success);
            this.mOrderStatusView.setDetailFlag(success);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4908, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // KEYCODE_BACK is consumed, so Back cannot leave this screen. All other
        // keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Pending messages are removed before the reference is dropped. Because handleMessage
            // reposts itself, skipping stop() would keep calling bringToFront after this screen is
            // gone.
            this.pollHandler.stop();
            this.pollHandler = null;
            // The navigator singleton is fetched with the application context and torn down
            // together with this screen.
            DriverRouteNavigator.getInstance(DriverApp.getInstance2()).destroy();
        }
    }

    @Override
    public BaseOrderStatusBottomView createBottomView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4910, new Class[0], BaseOrderStatusBottomView.class);
        if (result.isSupported) {
            return (BaseOrderStatusBottomView) result.result;
        }
        return new StopServiceOrderBottomView(this);
    }

    @Override
    public String getTitlePrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4911, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131689993);
    }

    /** Periodically brings the app back to the front while the order is in service. */
    public static class PollHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void start() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4913, new Class[0], Void.TYPE).isSupported) {
                // Clearing first keeps at most one pending message, so repeated start() calls
                // restart the countdown instead of running two loops side by side.
                removeCallbacksAndMessages(null);
                sendEmptyMessageDelayed(0, getInterval());
            }
        }

        public void stop() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4914, new Class[0], Void.TYPE).isSupported) {
                removeCallbacksAndMessages(null);
            }
        }

        private int getInterval() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4915, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Converts the setting from seconds to milliseconds; for example, 30 gives 30000. A
            // setting of 0 gives no delay, so the next message runs as soon as the looper reaches
            // it.
            return SettingEntry.getOnserviceToFrontInterval() * 1000;
        }

        @Override
        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4916, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(message);
                // Only what == 0 is acted on, and start() and the repost below both send that
                // value.
                switch (message.what) {
                    case 0:
                        // When the bright option is on, a bright wake lock is requested on every
                        // tick, before the app is brought forward.
                        if (SettingEntry.getOnserviceToFrontBright()) {
                            DeviceUtils.acquireBrightWakeLock();
                        }
                        DriverApp.getInstance2().bringToFront();
                        // The repost keeps the loop running until stop() clears the queue. The
                        // interval is read again each round, so a changed setting applies from the
                        // next tick.
                        sendEmptyMessageDelayed(0, getInterval());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
