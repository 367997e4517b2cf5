/*
 * Parses warnboard push JSON into a WarnBoardInfo, then shows it or stores it for later.
 * handleWarnboardMessage drops empty messages and calls processWarnboard, which parses the
 * message. When GpsConfig.isUploadEnabled() is true, processWarnboard starts one activity for type
 * 1 and another for type 2, with the info as the "warnboarddata" extra. Otherwise it saves the raw
 * message in GpsRecordDao as "push_warnboard", which DelayedPromptDispatcher later feeds back into
 * processWarnboard. A parse failure yields null, and nothing is shown or stored.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarnboardPushManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void handleWarnboardMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 1668, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // isEmpty covers both null and "". processWarnboard itself has no such check: an empty
        // message reaching it directly fails to parse and is dropped.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        processWarnboard(message);
    }

    public static void processWarnboard(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 1669, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            WarnBoardInfo info = parseWarnBoardInfo(message);
            if (info != null) {
                FileLogger.info("WarnboardPushManager", "parse warnboard json sucess");
                if (GpsConfig.isUploadEnabled()) {
                    FileLogger.info("WarnboardPushManager", "show warnboard: " + message);
                    Intent intent = null;
                    // Types other than 1 and 2 leave intent null, so nothing is started and, since
                    // upload is enabled, nothing is stored.
                    if (info.type == 1) {
                        intent = new Intent();
                        // The activity class is looked up by name at runtime. If it is missing,
                        // ClassNotFoundException is caught below.
                        intent.setClass(HostApplication.getInstance(),
                                Class.forName("com.ixratia.ucar.activity.warnboard.WarnboardDialogActivity"));
                    } else if (info.type == 2) {
                        intent = new Intent();
                        intent.setClass(HostApplication.getInstance(), Class.forName("com.ixratia.ucar.activity.warnboard.WarnBoardPushActivity"));
                    }
                    if (intent != null) {
                        intent.putExtra("warnboarddata", info);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HostApplication.getInstance().startActivity(intent);
                    }
                } else {
                    FileLogger.info("WarnboardPushManager", "insert warnboard push to db");
                    // The raw message is stored, not the parsed info, so a later replay parses it
                    // again.
                    GpsRecordDao.getInstance().insertPrompt(message, "push_warnboard");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static WarnBoardInfo parseWarnBoardInfo(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1670, new Class[]{String.class},
                WarnBoardInfo.class);
        if (proxyResult.isSupported) {
            return (WarnBoardInfo) proxyResult.result;
        }
        // Any exception below returns null. A message whose type is neither 1 nor 2 still returns
        // an info carrying only type and countdown.
        WarnBoardInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            info = new WarnBoardInfo();
            // optInt returns 0 for a missing or non-numeric key, so a missing type matches neither
            // branch.
            info.type = jsonObject.optInt("type");
            info.countdown = jsonObject.optInt("countdown");
            if (info.type == 2) {
                // If "pushInfo" is absent or not an array, this is null and length() throws. An
                // element that is not an object throws ClassCastException. Both end in the catch,
                // which returns null.
                JSONArray warnboardList = jsonObject.optJSONArray("pushInfo");
                for (int i = 0; i < warnboardList.length(); i++) {
                    JSONObject obj = (JSONObject) warnboardList.get(i);
                    WarnBoardInfo.WarnBoardInfoItem item = new WarnBoardInfo.WarnBoardInfoItem();
                    item.alarmId = obj.optInt("alarmId");
                    item.alarmLevel = obj.optInt("alarmLevel");
                    item.alarmReason = obj.optString("alarmReason");
                    item.alarmTimeString = obj.optString("alarmTimeString");
                    item.alarmTypeDes = obj.optString("alarmTypeDes");
                    item.briefStrategy = obj.optString("briefStrategy");
                    item.fullStrategyURL = obj.optString("fullStrategyURL");
                    info.list.add(item);
                }
            } else if (info.type == 1) {
                // A missing or non-object "pushInfo" gives null here, so the next line throws and
                // the method returns null.
                JSONObject pushObject = jsonObject.optJSONObject("pushInfo");
                info.levelEntry.red = pushObject.optInt("red");
                info.levelEntry.orange = pushObject.optInt("orange");
                info.levelEntry.yellow = pushObject.optInt("yellow");
                info.levelEntry.blue = pushObject.optInt("blue");
                info.levelEntry.from = 2;
            }
        } catch (Exception e) {
            FileLogger.error("WarnboardPushManager", "parse json error");
            info = null;
        }
        return info;
    }
}
