/*
 * Turns an order-remark change push into a local CHANGE_ORDER_REMARK broadcast. onAction passes
 * the JSON payload to handleChangeOrderRemark, which reads orderId and voiceDesc and forwards them
 * as change_orderId and change_playvoice.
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

public class RemarkChangeHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // If the proxy reports isSupported, the handling is skipped.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1550, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleChangeOrderRemark(context, payload);
        }
    }

    private void handleChangeOrderRemark(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1551, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received change order remark : " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String orderId = jsonObject.optString("orderId");
            String playVoice = jsonObject.optString("voiceDesc");
            // An empty or missing orderId stops the push after a log line; voiceDesc may be empty
            // and is still forwarded.
            if (TextUtils.isEmpty(orderId)) {
                FileLogger.info("DCarPushMessage", "order Id is null or empty");
                return;
            }
            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_ORDER_REMARK");
            intent.putExtra("change_orderId", orderId);
            intent.putExtra("change_playvoice", playVoice);
            HostApplication.getInstance().sendLocalBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
