/*
 * Order-status screen that supplies a PickUpOrderBottomView and the title_came prefix to its base
 * class. It reads the auto-start navigation setting once in onCreate. On the first onOrderStarted
 * while that flag is set, it posts a delayed call that turns off detail refresh on
 * mOrderStatusView, then clears the flag. When speech finishes, it passes the start-point flag on
 * to the same view.
 */
package com.ixratia.ucar.activity.order.status;

import android.os.Bundle;

import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.order.BaseOrderStatusBottomView;
import com.ixratia.ucar.view.order.PickUpOrderBottomView;

public class PickUpOrderActvity extends BaseOrderStatusActivity {
    /**
     * 1.如果配置了可以自动启动导航
     * 2.只有第一次加载页面才导航
     */
    private boolean autoStartNavigator = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method first hands its arguments to PatchProxy.proxy under its own id (4866 here);
        // when the result isSupported, the whole body is skipped, including the super call.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4866, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so the flag is in place before any onOrderStarted callback
        // can use it.
        this.autoStartNavigator = SettingEntry.getAutoStartNavigator();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        LocationManager.getInstance().setIdle(true);
    }

    @Override
    public void onOrderStarted(BaseOrderActivity.OrderChangedCallback orderChangedCallback) {
        if (PatchProxy.proxy(new Object[]{orderChangedCallback}, this, changeQuickRedirect, false, 4868, new Class[]{BaseOrderActivity.OrderChangedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onOrderStarted(orderChangedCallback);
        if (this.autoStartNavigator) {
            // The delay comes from SettingEntry.getStartNaviForPickUpDelayTime(); inside the
            // Runnable, "this" is the Runnable, so the activity's view is reached through
            // PickUpOrderActvity.this.
            this.mOrderStatusView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4873, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpOrderActvity.this.mOrderStatusView.setDetailRefresh(false);
                }
            }, SettingEntry.getStartNaviForPickUpDelayTime());
            // Cleared when the call is posted, not when it runs, so a second onOrderStarted inside
            // the delay window does not queue another call.
            this.autoStartNavigator = false;
        }
    }

    @Override
    public void onSpeechFinished(boolean isStartPoint) {
        // The boolean goes into the argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isStartPoint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4869, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSpeechFinished(isStartPoint);
        this.mOrderStatusView.setDetailFlag(isStartPoint);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public BaseOrderStatusBottomView createBottomView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4871, new Class[0], BaseOrderStatusBottomView.class);
        // With no proxy result, a fresh bottom view bound to this activity is built on every call.
        return proxy.isSupported ? (BaseOrderStatusBottomView) proxy.result : new PickUpOrderBottomView(this);
    }

    @Override
    public String getTitlePrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4872, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getString(R.string.title_came);
    }
}
