/*
 * Writes navigation log lines into the SDK's full-link log manager and, for most entries, mirrors
 * them to an app-registered callback. init must run first: it reads the switches from preferences,
 * sets up the manager and the native logger, and captures the tag stamped on each entry. configure
 * changes the same switches at runtime. flush writes pending entries, then uploads them or, when
 * forced upload is on, re-arms forced upload instead. Every method swallows its own exceptions.
 */
package unnamed;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.autonavi.amap.navicore.AMapNaviLogger;

import org.json.JSONObject;

public final class FullLinkLog {
    /**
     * Shared between configure and flush, so a configure call changes how the next flush behaves.
     */
    private static boolean forcedUpload = false;
    /**
     * Stays empty until init succeeds, so entries logged before init carry an empty tag.
     */
    private static String logTag = "";

    public static void init(Context context) {
        try {
            // Defaults apply when a preference has never been stored: enabled, no mobile-network
            // upload, debug writing on, debug upload off, and forced upload off.
            boolean able = NaviPrefs.getBoolean(context, "full_link_log_able", true);
            boolean mobile = NaviPrefs.getBoolean(context, "full_link_log_mobile", false);
            boolean debugWrite = NaviPrefs.getBoolean(context, "full_link_log_debug_write", true);
            boolean debugUpload = NaviPrefs.getBoolean(context, "full_link_log_debug_upload", false);
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).init(context, able, mobile, debugWrite, debugUpload, null);
            forcedUpload = NaviPrefs.getBoolean(context, "full_link_log_forced_upload", false);
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).setForcedUpload(forcedUpload);
            AMapNaviLogger.nativeInit();
            logTag = DeviceInfo.getLogTag(context);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void log(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            // Each message is wrapped as a JSON object with a single "content" field before it is
            // stored.
            jSONObject.put("content", str);
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).append(FullLinkLogEntry.create(logTag, jSONObject.toString()));
            // The same JSON text is handed to the app callback, if one is registered, with the
            // current wall-clock time in milliseconds.
            if (AMapNavi.getFullLinkLogCallback() != null) {
                AMapNavi.getFullLinkLogCallback().onLogCallback(jSONObject.toString(), System.currentTimeMillis());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logRaw(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", str);
            // Raw entries are built with createRaw and are never passed to the app callback.
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).append(FullLinkLogEntry.createRaw(logTag, jSONObject.toString()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void configure(boolean able, boolean mobile, boolean debugWrite, boolean debugUpload, boolean forced) {
        try {
            // Runtime settings are not written back to preferences, so the next init restores the
            // stored values.
            forcedUpload = forced;
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).setOptions(able, mobile, debugWrite, debugUpload, null);
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).setForcedUpload(forcedUpload);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logWithModule(String module, String message) {
        try {
            // Prefixes the module name and the native thread id, for example
            // "[LM:route][LT:42]message".
            String content = "[LM:" + module + "][LT:" + AMapNaviLogger.getTreadId() + "]" + message;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", content);
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).append(FullLinkLogEntry.create(logTag, jSONObject.toString()));
            if (AMapNavi.getFullLinkLogCallback() != null) {
                AMapNavi.getFullLinkLogCallback().onLogCallback(jSONObject.toString(), System.currentTimeMillis());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void flush() {
        try {
            FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).flush();
            // With forced upload on, the explicit upload call is skipped and forced upload is set
            // again instead.
            if (forcedUpload) {
                FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).setForcedUpload(true);
            } else {
                FullLinkLogManager.getInstance(NaviUtil.getSdkInfo()).upload();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
