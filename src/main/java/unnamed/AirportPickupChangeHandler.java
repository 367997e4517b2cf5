/*
 * Turns an airport-pickup change push, given as a JSON string, into two local broadcasts. onAction
 * hands the payload to handleChangeOrderAirportPickup, which reads message, voiceDesc and orderId.
 * It then puts the same three extras on two intents and sends them in order: first the
 * CHANGE_ORDER_AIRPORT_PICKUP action, then the CHANGE_ORDER_AIRPORT_PICKUP_REFRESH action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class AirportPickupChangeHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // When the proxy call reports isSupported, the handling below is skipped; msgId goes to
        // the proxy and is not used anywhere else.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1541, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleChangeOrderAirportPickup(context, payload);
        }
    }

    private void handleChangeOrderAirportPickup(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1542, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received change order airportpickup : " + string);
        // optString returns an empty string for a missing key, and there is no orderId check here,
        // so a payload of {} still sends both broadcasts with empty extras; only text that fails
        // to parse stops them.
        try {
            JSONObject jsonObject = new JSONObject(string);
            String message = jsonObject.optString("message");
            String playVoice = jsonObject.optString("voiceDesc");
            String orderId = jsonObject.optString("orderId");
            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_ORDER_AIRPORT_PICKUP");
            intent.putExtra("airport_pickup_message", message);
            intent.putExtra("airport_pickup_playvoice", playVoice);
            intent.putExtra("airport_pickup_orderId", orderId);
            HostApplication.getInstance().sendLocalBroadcast(intent);
            // The second intent repeats the extra keys and values of the first, so receivers of
            // either action read identical data.
            Intent refreshIntent = new Intent("com.ixratia.ucar.driver.CHANGE_ORDER_AIRPORT_PICKUP_REFRESH");
            refreshIntent.putExtra("airport_pickup_message", message);
            refreshIntent.putExtra("airport_pickup_playvoice", playVoice);
            refreshIntent.putExtra("airport_pickup_orderId", orderId);
            HostApplication.getInstance().sendLocalBroadcast(refreshIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
