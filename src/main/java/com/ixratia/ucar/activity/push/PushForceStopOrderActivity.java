/*
 * Shows a blocking notice for a force-stopped order built from a serialized OrderForceStop extra.
 * Its text is displayed and its voice text is spoken. A one-second Handler loop counts down from
 * the configured push validity and closes the screen at zero. On start it also finishes five other
 * activities through ActivityStack. The back key is ignored, so the screen closes only through the
 * countdown or the close button.
 */
package com.ixratia.ucar.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.activity.order.RechargeFeeActivity;
import com.ixratia.ucar.activity.order.change.OrderForceStopHelper;
import com.ixratia.ucar.activity.order.status.cancel.CancelOrderAgreementActivity;
import com.ixratia.ucar.activity.order.status.cancel.CancelReasonActivity;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.ActivityStack;
import unnamed.VoiceManager;
import unnamed.FastClickGuard;

/**
 * 订单被强制止步
 */
public class PushForceStopOrderActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject("accept_ll")
    protected RelativeLayout accpetLayout;

    @ViewInject("tv_count_down")
    protected TextView countDown;

    @ViewInject("tv_stop_time")
    protected TextView tvStopTime;

    @ViewInject("tv_stop_desc")
    protected TextView tvStopDesc;

    /**
     * Loaded from SettingEntry.getPushMessageValid() in initListeners and lowered by one on each
     * handler tick.
     */
    protected int remainingSeconds; // 剩余秒数
    /**
     * Read from the extra "intent_order_force_stop_desc" in initData; pushTextDesc fills the
     * description view and voiceDesc is queued for speech.
     */
    protected OrderForceStopHelper.OrderForceStop orderForceStop;

    @Override
    public void initData(Intent intent) {// 初始化一些数据
        super.initData(intent);

        orderForceStop = (OrderForceStopHelper.OrderForceStop) getIntent().getSerializableExtra(
            "intent_order_force_stop_desc");

        // Without the extra there is nothing to show, so the screen closes itself.
        if (orderForceStop == null) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493361);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // For example, a validity of 30 shows 30 at once, then 29 after the first tick, and
        // finishes on the thirtieth tick.
        remainingSeconds = SettingEntry.getPushMessageValid();
        updateCountDown();

        tvStopDesc.setText(orderForceStop.pushTextDesc);

        // Only the first tick is scheduled here; handleMessage schedules each following tick
        // itself.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        // Any speech in progress is paused first, then this notice's voice text is queued.
        VoiceManager.getInstance().pauseSpeech();
        VoiceManager.getInstance().queueSpeech(orderForceStop.voiceDesc);

        registerExcludedActivities();
    }

    /**
     * Only message 0 is handled. Each tick decrements, redraws, and then either finishes at zero
     * or below or posts the next tick. From 1 it goes to 0 and the screen closes without
     * rescheduling.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    remainingSeconds--;
                    updateCountDown();

                    if (remainingSeconds <= 0) {
                        finish();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void updateCountDown() {
        // The format string resource receives the seconds as a string argument.
        String text = String.format(getString(2131690914), String.valueOf(remainingSeconds));
        countDown.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before the view id is checked.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case 2131296276:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed so that no later tick updates views or calls finish on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The empty body replaces the default back handling, so the back key does not finish this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // 界面不被关闭
    }

    /**
     * Finishes any open instances of these five activity classes by class name, so they are not
     * left open behind this notice.
     */
    private void registerExcludedActivities() {
        ActivityStack.getInstance().finishActivityByName(RechargeFeeActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(ImChatActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(DriverBridgeWebViewActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(CancelReasonActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(CancelOrderAgreementActivity.class.getName());
    }
}
