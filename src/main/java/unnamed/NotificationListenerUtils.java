/*
 * Helpers for notification-listener access and for a foreground check.
 * isNotificationListenerEnabled reads the secure setting that lists enabled listener components
 * and looks for the given service name in it. openNotificationListenerSettings sends the user
 * either to a ROM-specific screen or to the standard listener settings. isAppInForeground inspects
 * running processes on Lollipop and later, and the top task on older versions.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;

import java.util.List;

/**
 * notification utils
 */

public class NotificationListenerUtils extends DeviceUtils {

    public static boolean isNotificationListenerEnabled(Context context, String notificationListenerService ) {
        String str = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        FileLogger.debug("OSUtils", "serviceName:" + notificationListenerService + "  str:" + str);
        // The check is a plain substring test on the whole setting string, so any enabled entry
        // that contains the given name counts as a match.
        return !TextUtils.isEmpty(str) && str.contains(notificationListenerService);
    }

    /**
     * Failures when starting the settings screen, such as no activity handling the intent, are
     * caught and printed, not thrown.
     */
    public static void openNotificationListenerSettings(Context context) {
        try {
            if (RomUtils.isSpecialRom()){
                RomUtils.openRomSettings(context);
            } else {
                Intent localIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                context.startActivity(localIntent);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context){
        // Starts as true, so the app counts as foreground when its process is not found or when
        // the older-version lookup throws.
        boolean result = true;
        if (NotificationListenerUtils.isAtLeastLollipop()){
            ActivityManager.RunningAppProcessInfo procInfo = findRunningProcessInfo(context,
                    PackageUtils.getPackageInfo2(context).packageName);
            // Only a found process with an importance other than foreground sets the result to
            // false.
            if (procInfo != null && ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND != procInfo.importance){
                result = false;
            }
        }else{
            try{
                ActivityManager am = (ActivityManager)HostApplication.getInstance().getSystemService(Context
                        .ACTIVITY_SERVICE);
                // The top task's package is compared with a fixed package string, not with the
                // context's own package name.
                String topActivity = am.getRunningTasks(1).get(0).topActivity.getPackageName();
                if(!TextUtils.isEmpty(topActivity)){
                    // 栈顶应用包名与本应用包名比较，结果写入 result
                    result = "com.ixratia.ucar.ptdriver".equals(topActivity);
                }
            }catch (Exception e){
            }
        }
        return result;
    }

    /**
     * Finds the first running process with the given name.
     *
     * @return The process` info or {@code null} if not found.
     */
    private static ActivityManager.RunningAppProcessInfo findRunningProcessInfo(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
                // Matches a process whose name equals the package name, which is the app's default
                // process; the first match in the list is returned.
                if (runningProcess.processName.equals(packageName)) {
                    return runningProcess;
                }
            }
        }
        return null;
    }
}
