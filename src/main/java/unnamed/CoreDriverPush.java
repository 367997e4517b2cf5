/*
 * Relays a CoreDriver push to listeners inside the app: the message is logged, then a local
 * broadcast with the CORE_DRIVER action is sent. The intent carries no extras, so receivers learn
 * only that such a push arrived.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.application.DriverApp;

/**
 * CoreDriver 推送，转发为本地广播
 */
public class CoreDriverPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        sendCoreDriverBroadcast(context, message);
    }
    private void sendCoreDriverBroadcast(Context context, String pushMessage) {
        FileLogger.info("DCarPushMessage", "push received CoreDriver message : " + pushMessage);
        // 接收到推送，以本地广播通知界面
        Intent intent = new Intent("com.ixratia.ucar.driver.CORE_DRIVER");
        DriverApp.getInstance2().sendLocalBroadcast(intent);
    }
}
