/*
 * Turns an order-refresh push into a local broadcast. onAction ignores its type argument and
 * passes the JSON message to handleRefreshOrder. That method extracts "orderId" and broadcasts it
 * as the "refreshOrderId" extra under the REFRESH_ORDER action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshOrderPushHandler implements ContextCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 刷新指定订单的回调
     */
    @Override
    public void onAction(Context context, String message, String type) {
        if (PatchProxy.proxy(new Object[]{context, message, type}, this, changeQuickRedirect, false, 1654,
                new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every call is handled as a refresh, whatever type says.
        handleRefreshOrder(context, message);
    }

    /**
     * 处理刷新指定订单的推送
     *
     * @param context 上下文对象
     * @param message 消息内容
     */
    private void handleRefreshOrder(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 1655, new Class[]{Context.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received order refresh : " + message);
        try {
            // Malformed JSON lands in the JSONException catch, and no broadcast is sent.
            JSONObject jsonObj = new JSONObject(message);
            // optString returns "" for a missing key, so a missing id and an empty id both stop at
            // the isEmpty check.
            String orderId = jsonObj.optString("orderId");
            if (TextUtils.isEmpty(orderId)) {
                FileLogger.info("DCarPushMessage", "order Id is null or empty");
                return;
            }
            Intent broadcastIntent = new Intent("com.ixratia.ucar.driver.REFRESH_ORDER");
            broadcastIntent.putExtra("refreshOrderId", orderId);
            // Only receivers registered for this action through the host's local broadcast get the
            // order id.
            HostApplication.getInstance().sendLocalBroadcast(broadcastIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
