/*
 * Polls the server for the result of a car change on one order and reports it once as a local
 * broadcast. onStartCommand reads the order id and posts the first handler message. Each message
 * spends one retry, runs a status query and schedules the next message three seconds later. A
 * query returning code 0 or 1, or running out of retries, sends the CHANGE_RESULT broadcast,
 * guarded by the shared resultSent flag, and then stops the service.
 */
package com.ixratia.ucar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChangeResultOperater;
import unnamed.FileLogger;
import unnamed.LocalConfigStore;

/**
 * 换车Service
 */
public class ChangingService extends Service {
    private String orderId = "";    // 订单ID
    /**
     * Decremented before each check, so 41 gives 40 queries at 0, 3, …, 117 s and the timeout
     * broadcast at 120 s.
     */
    private int retryCount = 41;    // 剩余轮询次数
    /* 标记换车结果是否已发送过广播，防止多条路径重复发送 */
    private AtomicBoolean resultSent = new AtomicBoolean(false);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        orderId = intent.getStringExtra("orderId");
        if (ZCConfig.debug) {
            FileLogger.d("DCar","ChangingService startCommond orderId : "+orderId);
        }
        // An empty id or "0" counts as no order, so nothing is polled and the service stops at
        // once.
        if(!TextUtils.isEmpty(orderId)&&!"0".equals(orderId)){
            mHandler.sendEmptyMessage(0);
        }else{
            stopSelf();
        }
        // If the process is killed, the system restarts the service with the same intent, so
        // polling begins again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            retryCount--;
            if(retryCount<=0){
                sendTimeoutResult();
            }else{
                queryChangeStatus();
                mHandler.sendEmptyMessageDelayed(0,3*1000);
            }
        }
    };

    /**
     * 轮询次数用尽后发送超时结果广播
     */
    private void sendTimeoutResult(){
        if (!resultSent.get()) {
            resultSent.compareAndSet(false, true);
            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_RESULT");
            // Result 2 is sent on timeout, apart from the server codes 0 and 1.
            intent.putExtra("change_result", 2);
            intent.putExtra("orderId", orderId);
            DriverApp.getInstance2().sendLocalBroadcast(intent);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued poll messages so no further query or timeout is started after the service
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 查询换车状态
     */
    private void queryChangeStatus() {
        final ChangeResultOperater resultOperater = new ChangeResultOperater(DriverApp.getInstance2());
        resultOperater.setShowLoading(false);
        resultOperater.setParams(orderId);
        resultOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    int resultCode = resultOperater.getChangeResult();
                    String message = resultOperater.getMessage();
                    if (resultCode == 1) {
                        LocalConfigStore.saveChangeJson("", "");
                    }
                    // Any other code sends nothing, and the next scheduled poll asks again.
                    if (resultCode != 0 && resultCode != 1) {
                        return;
                    }
                    if (!resultSent.get()) {
                        resultSent.compareAndSet(false, true);
                        // Cancels the pending poll so the timeout path cannot fire after a server
                        // result.
                        mHandler.removeCallbacksAndMessages(null);
                        Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_RESULT");
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("change_result", resultCode);
                        intent.putExtra("change_message", message);
                        DriverApp.getInstance2().sendLocalBroadcast(intent);
                        stopSelf();
                    }
                }
            }
        });
    }
}
