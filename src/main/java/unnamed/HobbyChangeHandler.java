/*
 * Forwards a hobby-change push for an order as a local CHANGE_ORDER_HOBBY broadcast. onAction
 * hands the JSON payload to handleChangeOrderHobby, which reads orderId and voiceDesc and sends
 * them as change_orderId and change_playvoice.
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

public class HobbyChangeHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // If the proxy reports isSupported, the handling is skipped.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1547, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleChangeOrderHobby(context, payload);
        }
    }

    private void handleChangeOrderHobby(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1548, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received change order hobby : " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String orderId = jsonObject.optString("orderId");
            String playVoice = jsonObject.optString("voiceDesc");
            // Only orderId is required. A missing voiceDesc still broadcasts, with an empty
            // change_playvoice, while an empty orderId is logged and the push is dropped.
            if (TextUtils.isEmpty(orderId)) {
                FileLogger.info("DCarPushMessage", "order Id is null or empty");
                return;
            }
            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_ORDER_HOBBY");
            intent.putExtra("change_orderId", orderId);
            intent.putExtra("change_playvoice", playVoice);
            HostApplication.getInstance().sendLocalBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
