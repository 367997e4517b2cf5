/*
 * Handles a voice push by posting a notification, requesting a work-state refresh and queuing
 * speech. onAction forwards the JSON payload to handleVoicePlay, which reads title, message and
 * voiceDesc, uses message as the spoken text when voiceDesc is empty, and calls showNotification.
 * Unlike VoiceNotifyHandler, this class posts the notification even when title or message is
 * empty, and speaks through VoicePlayer.speak with no delay.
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

public class VoicePushHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // A supported proxy result skips the handling.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1533, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleVoicePlay(context, payload);
        }
    }

    private void handleVoicePlay(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1534, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received voice play : " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String title = jsonObject.optString("title");
            String message = jsonObject.optString("message");
            String playVoice = jsonObject.optString("voiceDesc");
            // Example: {"title":"t","message":"m"} speaks "m"; a payload with neither message nor
            // voiceDesc leaves playVoice empty, so nothing is spoken.
            if (TextUtils.isEmpty(playVoice)) {
                playVoice = message;
            }
            showNotification(context, title, message, playVoice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context context, String title, String message, String playVoice) {
        if (PatchProxy.proxy(new Object[]{context, title, message, playVoice}, this, changeQuickRedirect, false, 1535, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The PendingIntent wraps an Intent that names no target.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper helper = new NotificationHelper(context);
        // This uses the same notification id, 1136, as VoiceNotifyHandler.
        helper.notify(1136, helper.createNotification(title, null, message, contentIntent, -1, false));
        Intent intent = new Intent("com.ixratia.ucar.driver.FETCH_WORKSTATE");
        // FETCH_WORKSTATE is broadcast with no extras each time this method runs past the proxy
        // check.
        HostApplication.getInstance().sendLocalBroadcast(intent);
        if (!TextUtils.isEmpty(playVoice)) {
            // speak goes through VoiceManager.queueSpeech immediately, not the delayed speakText
            // path.
            VoicePlayer.getInstance().speak(playVoice);
        }
    }
}
