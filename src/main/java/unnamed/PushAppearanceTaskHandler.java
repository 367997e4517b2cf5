/*
 * Handles a push command by reading its payload as JSON into an AppearanceTask and opening a push
 * activity that carries it. onAction passes the command to showAppearanceTask. That method does
 * nothing when PatchProxy handles the call, when GpsConfig.isUploadEnabled() is false, or when the
 * payload is empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.main.api.todotask.AppearanceTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAppearanceTaskHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String command, String desc) {
        // Only the command string is passed on; desc is not used.
        if (!PatchProxy.proxy(new Object[]{context, command, desc}, this, changeQuickRedirect, false, 9617, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            showAppearanceTask(context, command);
        }
    }

    private void showAppearanceTask(Context context, String what) {
        AppearanceTask appearanceTask;
        if (!PatchProxy.proxy(new Object[]{context, what}, this, changeQuickRedirect, false, 9618, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && GpsConfig.isUploadEnabled() && !TextUtils.isEmpty(what)) {
            AppearanceTask appearanceTask2 = new AppearanceTask();
            try {
                JSONObject jSONObject = new JSONObject(what);
                // An empty JSON object sets none of the fields below.
                if (jSONObject != null && jSONObject.length() > 0) {
                    appearanceTask = appearanceTask2;
                    // displayTime is always 10, whatever the payload says. A missing "time" or
                    // "voiceDesc" key gives an empty string from optString.
                    appearanceTask.displayTime = 10;
                    appearanceTask.expiredTime = jSONObject.optString("time");
                    appearanceTask.voiceDesc = jSONObject.optString("voiceDesc");
                } else {
                    appearanceTask = appearanceTask2;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            }
            // The activity opens only when the payload supplied a non-empty voiceDesc.
            if (!TextUtils.isEmpty(appearanceTask.voiceDesc)) {
                Intent intent = new Intent();
                intent.setClassName(context, "com.ixratia.ucar.activity.push.PushAppearanceTaskActivity");
                intent.putExtra("appearance_task", appearanceTask);
                // NEW_TASK is needed because the activity is started from the application object,
                // which is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    HostApplication.getInstance().startActivity(intent);
                } catch (Exception e3) {
                    FileLogger.error("DCarPushMessage", "Start Push Activity Error!");
                }
            }
        }
    }
}
