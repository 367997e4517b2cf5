package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.webank.simple.wbanalytics.WBSLogger;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers that read app and device details through a Context; no method keeps a reference
 * to the context.
 */
public class DeviceInfoUtils {

    private static final String TAG = DeviceInfoUtils.class.getSimpleName();

    /**
     * Gets the current time zone name.
     *
     * @return the short display name of the default time zone.
     */
    public static String getTimeZoneName() {
        // Passing false gives the standard-time name even while daylight saving is in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Gets the package name.
     *
     * @param context the context which wants to get the package name.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns false both when the permission is denied and when the check itself throws; a failure
     * is only logged.
     */
    private static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            int perm = context.getPackageManager().checkPermission(permission, context.getPackageName());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            WBSLogger.e(TAG, throwable.getMessage());
        }

        return hasPermission;
    }


    /**
     * Empty means not read yet; once non-empty it is returned for the rest of the process without
     * asking PackageManager again.
     */
    private static String cachedVersionName = "";

    /**
     * Gets current app version.
     *
     * @return current app version.
     */
    public static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            cachedVersionName = pi.versionName;
            // A null versionName is cached as null, which TextUtils.isEmpty treats as empty, so
            // the next call looks it up again.
            if (cachedVersionName == null) {
                return "";
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            WBSLogger.e(TAG, throwable.getMessage());
        }
        // A failed lookup leaves the cache unchanged, so this returns "" on that path.
        return cachedVersionName;
    }

    /**
     * Filled once from the first caller's display and then shared; later size or rotation changes
     * are not picked up.
     */
    private static DisplayMetrics displayMetrics = null;

    /**
     * Gets the display metrics.
     *
     * @param context mostly is activity.
     * @return DisplayMetrics.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Gets device locale name.
     *
     * @param context mostly is activity.
     * @return the locale string.
     */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Joins language and country, e.g. "en_US"; a locale without a country gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Get the android id for the Context.
     *
     * @param context mostly is activity.
     * @return the android id, or empty string(length equals 0) if it doesn't exist.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Gets the telephony device id; requires android.permission.READ_PHONE_STATE.
     *
     * @param context mostly is activity.
     * @return the device id, or null if it doesn't exist.
     */
    public static String getDeviceId2(Context context) {
        try {
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                String deviceId = telephonyManager.getDeviceId();
                if (deviceId != null) {
                    return deviceId;
                }
            } else {
                WBSLogger.e(TAG, "Could not get permission of android.permission.READ_PHONE_STATE");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            WBSLogger.e(TAG, "get device id error:"+throwable.getMessage());
        }

        // Null covers a denied permission, a device with no id, and any exception.
        return null;
    }

    /**
     * Checks whether the first 3 objects together exceed the size limit.
     *
     * @param objects, the objs length equals to 3,etc: homeUrl, currentUrl and basePath.
     * @return return if the objs length exceed the limit : 60 * 1024.
     */
    public static boolean isOverSizeLimit(Object...objects) {
        // Only the first three arguments are read; fewer than three throws
        // ArrayIndexOutOfBoundsException, extra ones are ignored, and null counts as 0.
        int size = 0;
        for (int i = 0; i < 3; i++) {
            Object obj = objects[i];
            if (obj != null) {
                String str = obj.toString();
                size += str.length();
            }
        }
        // The limit is 61440 UTF-16 chars in total, not bytes.
        return size > 60 * 1024;
    }

}
