/*
 * Handles a voice-notify push by showing a notification, asking for a work-state refresh and
 * speaking text. onAction passes the JSON payload to handleVoicePlay, which reads title, message
 * and voiceDesc, uses message when voiceDesc is empty, and calls showNotification. There the
 * notification is posted only if title and message are both non-empty. A FETCH_WORKSTATE local
 * broadcast is always sent, and any non-empty text is spoken 100 ms later.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceNotifyHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1537, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleVoicePlay(context, payload);
        }
    }

    private void handleVoicePlay(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1538, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received voice play : " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String title = jsonObject.optString("title");
            String message = jsonObject.optString("message");
            String playVoice = jsonObject.optString("voiceDesc");
            // Example: {"message":"hi"} with no voiceDesc speaks "hi"; when both are missing,
            // playVoice stays empty and nothing is spoken.
            if (TextUtils.isEmpty(playVoice)) {
                playVoice = message;
            }
            showNotification(context, title, message, playVoice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context context, String title, String message, String playVoice) {
        if (PatchProxy.proxy(new Object[]{context, title, message, playVoice}, this, changeQuickRedirect, false, 1539, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty title or message skips only the notification; the broadcast and the speech
        // below still run.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            // The PendingIntent wraps an Intent that names no target.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper helper = new NotificationHelper(context);
            // This notification id, 1136, is also used by VoicePushHandler.
            helper.notify(1136, helper.createNotification(title, null, message, contentIntent, -1, false));
        }
        Intent intent = new Intent("com.ixratia.ucar.driver.FETCH_WORKSTATE");
        HostApplication.getInstance().sendLocalBroadcast(intent);
        if (!TextUtils.isEmpty(playVoice)) {
            // speakDelayed goes through VoiceManager.speakText rather than the queue that speak
            // uses.
            VoicePlayer.getInstance().speakDelayed(playVoice, 100);
        }
    }
}
