/*
 * Speaks a real-time price tip for the order currently being served. onAction hands the payload to
 * handleRealtimePriceTips, which checks the user setting and then parses orderId and voiceDesc. It
 * queues the voice text on VoicePlayer only when orderId matches
 * Order.get().getServicingOrderId().
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.order.Order;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtimePriceTipsHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // A supported proxy result skips the handling.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1530, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleRealtimePriceTips(context, payload);
        }
    }

    private void handleRealtimePriceTips(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1531, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received RealtimePriceTips message : " + string);
        try {
            // The setting is checked before parsing, so with tips disabled the payload is never
            // parsed, even when it is malformed.
            if (!SettingEntry.getIsRealTimePriceTips()) {
                FileLogger.info("DCarPushMessage", "RealtimePriceTips voice play disable");
                return;
            }
            JSONObject jsonObject = new JSONObject(string);
            String voiceDesc = jsonObject.optString("voiceDesc");
            String orderId = jsonObject.optString("orderId");
            // All three conditions must hold. For orderId "A" while order "B" is being served, or
            // for an empty voiceDesc, nothing is spoken; "A" against "A" with text is queued at
            // once through speak.
            if (!TextUtils.isEmpty(orderId) && orderId.equals(Order.get().getServicingOrderId()) && !TextUtils.isEmpty(voiceDesc)) {
                VoicePlayer.getInstance().speak(voiceDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
