/*
 * Acts only on the custom notify action, asking the application singleton to bring the app to the
 * front; any other action is ignored.
 */
package com.ixratia.ucar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.application.DriverApp;

/**
 * 静默通知点击广播接收者
 */
public class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ixratia.ucar.driver.NOTIFY_RECEIVER".equals(intent.getAction())) {
            DriverApp.getInstance2().bringAppToFront();
        }
    }
}
