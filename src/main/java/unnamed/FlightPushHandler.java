/*
 * Shows a flight push as a system notification and reads it aloud later. onAction copies time,
 * title and message from the JSON payload into a FlightPushMessage and passes it to
 * showFlightNotification. That method builds an intent for the detail activity carrying the whole
 * message and wraps it in a PendingIntent. It then posts notification 1135 and schedules the
 * message text on VoicePlayer.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixratia.core.service.push.pushprocessor.flightPush.FlightPushMessage;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightPushHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1562, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            FileLogger.info("DCarPushMessage", "push received flight : " + payload);
            FlightPushMessage message = new FlightPushMessage();
            try {
                JSONObject jsonObject = new JSONObject(payload);
                // Absent keys become empty strings, so a notification is still attempted for a
                // payload of {}.
                message.time = jsonObject.optString("time");
                message.title = jsonObject.optString("title");
                message.message = jsonObject.optString("message");
                showFlightNotification(context, message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showFlightNotification(Context context, FlightPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 1563, new Class[]{Context.class, FlightPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        try {
            // The activity class is looked up by name at run time; if it cannot be loaded, the
            // exception falls to the catch below, and neither the notification nor the speech
            // happens.
            intent.setClass(context, Class.forName("com.ixratia.ucar.activity.message.DetailActivity"));
            intent.putExtra("push_flight_message", message);
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later flight push reuse the same
            // PendingIntent and replace its extras, rather than add a second one.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper helper = new NotificationHelper(context);
            helper.notify(1135, helper.createNotification(message.title, null, message.message, contentIntent, -1, false));
            // The text is spoken 15000 ms (15 s) after the notification, through the speakText
            // path of VoicePlayer.
            VoicePlayer.getInstance().speakDelayed(message.message, 15000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
