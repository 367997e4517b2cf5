/*
 * Plays an OBD alert's voiceDesc through VoiceManager unless one of a chain of checks blocks it.
 * The checks run in order, and the first one that matches logs its reason and stops. They are:
 * empty text, text over 20 characters, GpsConfig.isGpsDisabled, any flag set in ActionFlags, or
 * either navigator activity class on the activity stack.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.activity.navi.AMapNavigatorActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OBD 告警推送
 */
public class ObdAlertPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        FileLogger.info("DCarPushMessage", "push received obd alert : " + message);
        try {
            // OBD 语音推送
            JSONObject jsonPoMessage = new JSONObject(message);
            String voiceDesc = jsonPoMessage.optString("voiceDesc");
            if (voiceDesc == null || TextUtils.isEmpty(voiceDesc)) {
                FileLogger.info("DCarPushMessage", "received obd alert voice is null return");
            } else if (voiceDesc.length() > 20) {
                FileLogger.info("DCarPushMessage", "received obd alert voice length > 20  return");
            } else if (GpsConfig.isGpsDisabled()) {
                FileLogger.info("DCarPushMessage", "received obd alert voice during other push displaying  return");
            } else if (ActionFlags.getInstance().isAnyFlagSet()) {
                FileLogger.info("DCarPushMessage", "received obd alert voice during order external navigation  return");
            } else if (ActivityStack.getInstance().hasActivityOfClasses(AMapNavigatorActivity.class, BaiduNavigatorActivity.class)) {
                FileLogger.info("DCarPushMessage", "received obd alert voice during internal navigation  return");
            } else {
                // Only this branch plays sound; invalid JSON is caught below and only printed.
                VoiceManager.getInstance().playFileVoice(voiceDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
