/*
 * Shows a countdown screen while an order change is in progress and keeps ChangingService running
 * for that order. A Handler message loop ticks once per second, updating the label and finishing
 * when time runs out. The screen also closes on tap, on a cancellation broadcast for the same
 * order (which also stops the service), or on a close broadcast. A change-result broadcast only
 * stops the countdown. Each new intent replaces the order id and restarts the countdown from 120.
 */
package com.ixratia.ucar.activity.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.service.ChangingService;

import unnamed.FastClickGuard;
import unnamed.ServiceUtils;

/**
 * 变更提示页面
 */
public class ChangingActivity extends BaseActivity {

    @ViewInject("loading_time")
    private TextView tvTimer;

    @ViewInject("base_bg_click")
    private View rootView;

    private String orderId = "";                        //订单号

    /**
     * Seconds left; reset to 120 on every new intent.
     */
    private int countdownSeconds = 120;                 //倒计时时长

    /**
     * One message is one tick: 120 is shown first, each tick decrements and reshows, and the tick
     * that reaches 0 finishes, so the screen closes about 120 seconds after starting.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownSeconds--;
            if (countdownSeconds < 1) {
                finish();
            } else {
                startCountdown();
            }
        }
    };

    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixratia.ucar.driver.ORDER_CANCEL".equals(action)) {
                String pushOrderId = intent.getStringExtra("pushOrderId");
                // Cancellations for another order, or arriving while no order id is set, are
                // ignored.
                if (TextUtils.isEmpty(orderId) || !pushOrderId.equals(orderId)) {
                    return;
                }
                //取消订单
                stopChangingService();
                finish();
            } else if ("com.ixratia.ucar.driver.CHANGE_RESULT".equals(action)) { //变更完成
                // The screen is not closed here; it stays until tapped or closed by another
                // broadcast.
                timerHandler.removeCallbacksAndMessages(null);//移除倒计时
            } else if ("com.ixratia.ucar.driver.CLOSE_CHANGING".equals(action)) {//关闭变更
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changing);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the service is already running it is not restarted, so the new order id reaches it
        // only when none is running.
        orderId = intent.getStringExtra("orderId");
        countdownSeconds = 120;
        startChangingService();
        // drop the running countdown so only one tick chain restarts
        timerHandler.removeCallbacksAndMessages(null);
        startCountdown();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return; // 快速点击不做处理
                }
                finish();
                // Removing pending ticks stops the handler from updating the label or calling
                // finish again after the screen closes.
                timerHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The receiver is registered before the service and countdown start, so cancellation
        // broadcasts sent after that point are caught.
        registerOrderReceiver();
        startChangingService();
        startCountdown();
    }

    private void startCountdown() {
        tvTimer.setText(countdownSeconds + "s");
        // The message's what value is unused; every message counts as one tick.
        timerHandler.sendEmptyMessageDelayed(0, 1000);

    }

    private void startChangingService() {
        Intent serviceIntent = new Intent(this, ChangingService.class);
        // The orderId extra is only sent when the service is started here.
        if (!ServiceUtils.isServiceRunning(ChangingService.class.getName())) {
            serviceIntent.putExtra("orderId", orderId);
            startService(serviceIntent);
        }
    }

    private void stopChangingService() {
        Intent serviceIntent = new Intent(this, ChangingService.class);
        stopService(serviceIntent);
    }

    private void registerOrderReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.ORDER_CANCEL");
        intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_RESULT");
        intentFilter.addAction("com.ixratia.ucar.driver.CLOSE_CHANGING");
        DriverApp.getDriverApp().registerLocalReceiver(orderReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler makes no UI updates or finish calls after
        // destruction.
        timerHandler.removeCallbacksAndMessages(null);
        DriverApp.getDriverApp().unregisterLocalReceiver(orderReceiver);
    }
}
