/*
 * Wraps PrefsUtil with typed getters and setters for app flags, timestamps and counters, each
 * under its own key, some suffixed with an order ID, a user ID or a uuid. Several values are
 * packed into one string with '_' or ':' separators and split again on read; the total-meter
 * readers log parse failures through FileLogger and return zero. A static initializer picks the
 * recruit base URL from the API environment when the class loads. Call order matters for
 * isFirstInstall and checkAutoAgainstAlertQuota, because each one rewrites the stored value it
 * checks.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.entry.SettingEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalConfigStore {

    private static final String TAG = LocalConfigStore.class.getSimpleName();
    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private LocalConfigStore() {}

    /**
     * Key exposed for callers that use PrefsUtil directly; no method in this class reads or writes
     * it.
     */
    public static String startServiceAddVoiceCityKey = "key_start_service_add_voice_city";

    /**
     * Only one patch entry is kept: each save overwrites the previous ID and sign under the same
     * key.
     */
    public static void saveChangeJson(String patchID, String patchSign) {
        PrefsUtil.putString("key_change_json", patchID + "_" + patchSign);
    }

    /**
     * Returns the sign only when the stored entry belongs to patchID, else an empty string; with
     * "12_abc" stored, patchID "12" gives "abc" and patchID "1" gives "" because "12_abc" does not
     * start with "1_".
     */
    public static String getChangeJson(String patchID) {
        String result = "";

        String saveChangeJson = PrefsUtil.getString("key_change_json");
        if (!TextUtils.isEmpty(saveChangeJson)) {
            String saveChangeJsonHeader = patchID + "_";
            if (saveChangeJson.startsWith(saveChangeJsonHeader)) {
                // Taking everything after the prefix keeps any underscores inside the sign intact.
                result = saveChangeJson.substring(saveChangeJsonHeader.length());
            }
        }
        return result;
    }

    public static void setUuid(String uuid) {
        PrefsUtil.putString("key_uuid", uuid);
    }

    public static String getUuid() {
        return PrefsUtil.getString("key_uuid");
    }

    /**
     * Assigned by the static initializer; stays null for any environment that the switch does not
     * list.
     */
    public static String recruitBaseUrl = null;

    // Stored as "meter_seconds_seconds2"; read back under the key suffixed with "-recordCount"
    public static void saveTotalMeter(String uuid, double meter, int seconds, int seconds2) {
        PrefsUtil.putStringWithCommit("key_total_meter_" + uuid, meter + "_" + seconds + "_" + seconds2, true);
    }

    /**
     * Returns field 0 of the packed string stored under uuid + "-" + recordCount; for "12.5_30_40"
     * it returns 12.5.
     */
    public static double getTotalMeterDistance(String uuid, int recordCount) {
        try {
            uuid = uuid + "-" + recordCount;
            String result = PrefsUtil.getString("key_total_meter_" + uuid);
            if (!TextUtils.isEmpty(result)) {
                String[] resultArray = result.split("_");
                // An empty or unparsable stored value falls through, or is logged, and yields 0.
                if ((resultArray != null) && (resultArray.length > 0)) {
                    return Double.parseDouble(resultArray[0]);
                }
            }
        } catch (Exception caution) {
            FileLogger.errorWithException(TAG, caution);
        }
        return 0L;
    }

    /**
     * Returns field 1 of the same packed string; for "12.5_30_40" it returns 30.
     */
    public static int getTotalMeterCount(String uuid, int recordCount) {
        try {
            uuid = uuid + "-" + recordCount;
            String result = PrefsUtil.getString("key_total_meter_" + uuid);
            if (!TextUtils.isEmpty(result)) {
                String[] resultArray = result.split("_");
                if ((resultArray != null) && (resultArray.length > 1)) {
                    return Integer.parseInt(resultArray[1]);
                }
            }
        } catch (Exception caution) {
            FileLogger.errorWithException(TAG, caution);
        }
        return 0;
    }

    /**
     * Returns field 2 of the same packed string; for "12.5_30_40" it returns 40.
     */
    public static int getTotalMeterExtra(String uuid, int recordCount) {
        try {
            uuid = uuid + "-" + recordCount;
            String result = PrefsUtil.getString("key_total_meter_" + uuid);
            if (!TextUtils.isEmpty(result)) {
                String[] resultArray = result.split("_");
                if ((resultArray != null) && (resultArray.length > 2)) {
                    return Integer.parseInt(resultArray[2]);
                }
            }
        } catch (Exception caution) {
            FileLogger.errorWithException(TAG, caution);
        }
        return 0;
    }

    /**
     * Same layout as saveTotalMeter plus a fourth field, which only getTotalMeterTimestamp reads.
     */
    public static void saveTotalMeterWithTimestamp(String uuid, double meter, int seconds, int seconds2, long timestamp) {
        PrefsUtil.putStringWithCommit("key_total_meter_" + uuid, meter + "_" + seconds + "_" + seconds2 + "_" + timestamp, true);
    }

    /**
     * A value saved without a timestamp has only three fields, so "12.5_30_40" gives 0 here.
     */
    public static long getTotalMeterTimestamp(String uuid, int recordCount) {
        try {
            uuid = uuid + "-" + recordCount;
            String result = PrefsUtil.getString("key_total_meter_" + uuid);
            if (!TextUtils.isEmpty(result)) {
                String[] resultArray = result.split("_");
                if ((resultArray != null) && (resultArray.length > 3)) {
                    return Long.parseLong(resultArray[3]);
                }
            }
        } catch (Exception caution) {
            FileLogger.errorWithException(TAG, caution);
        }
        return 0L;
    }

    /**
     * Removes the entry under the same uuid + "-" + recordCount key that the getters read.
     */
    public static void removeTotalMeter(String uuid, int recordCount) {
        uuid = uuid + "-" + recordCount;
        PrefsUtil.remove("key_total_meter_" + uuid);
    }

    public static void saveOrderComputeResult(String orderId, String data) {
        // The order ID is appended with no separator, so each order gets its own entry.
        PrefsUtil.putString("key_order_compute_result" + orderId, data);
    }

    public static String getOrderComputeResult(String orderId) {
        return PrefsUtil.getString("key_order_compute_result" + orderId);
    }

    public static void setCheatTrace(int trace) {
        PrefsUtil.putInt("key_cheat_trace", trace);
    }

    public static int getCheatTrace() {
        // Returns 1 when nothing has been stored yet.
        return PrefsUtil.getInt("key_cheat_trace", 1);
    }

    public static boolean isFeatureDisabled() {
        return false;
    }

    public static void setTempWorkStartTime(long startTime) {
        PrefsUtil.putLong(getTempWorkKey(), startTime);
    }

    /**
     * The setting is in seconds and is scaled to milliseconds; a setting of 600 allows up to
     * 600000 ms since the start time.
     */
    public static boolean isTempWorkValid() {
        long elapsed = getTempWorkElapsed();
        long limit = SettingEntry.getTempWorkEndTime() * 1000;
        return elapsed <= limit;
    }

    public static long getTempWorkElapsed() {
        long startTime = PrefsUtil.getLong(getTempWorkKey());
        // Elapsed milliseconds from the stored start time to now.
        return System.currentTimeMillis() - startTime;
    }

    public static void clearTempWork() {
        String key = getTempWorkKey();
        // The existence check means removal only runs when a start time was actually saved.
        if (PrefsUtil.contains(key)) {
            PrefsUtil.remove(key);
        }
    }

    public static String getTempWorkKey() {
        // Suffixing the user ID gives each signed-in account its own start time.
        return "key_need_to_tempworkend" + HostApplication.getInstance().getAppConfig().getUserId();
    }

    public static void setLastUpdateApklistTime(long time) {
        PrefsUtil.putLong("key_last_update_apklist_time", time);
    }

    public static long getLastUpdateApklistTime() {
        return PrefsUtil.getLong("key_last_update_apklist_time");
    }

    public static void setAccessibilityServiceLastUpdateApklistTime(long time) {
        PrefsUtil.putLong("key_accessibility_service_last_update_apklist_time", time);
    }

    public static long getAccessibilityServiceLastUpdateApklistTime() {
        return PrefsUtil.getLong("key_accessibility_service_last_update_apklist_time");
    }

    public static void setEmulatorCheckLogLastUpdateApklistTime(long time) {
        PrefsUtil.putLong("key_emulator_check_log_last_update_apklist_time", time);
    }

    public static long getEmulatorCheckLogLastUpdateApklistTime() {
        return PrefsUtil.getLong("key_emulator_check_log_last_update_apklist_time");
    }

    /**
     * Whether stopping the service still asks the driver to confirm; a stored 1 (the driver
     * declined once, setStopServiceCheck(1)) turns the question off.
     */
    public static boolean isStopServiceCheckEnabled() {
        return PrefsUtil.getInt("stop_service_check", 0) != 1;
    }

    public static void setStopServiceCheck(int value) {
        PrefsUtil.putInt("stop_service_check", value);
    }

    public static long getAppCheckFrequency() {
        // Stored in seconds and returned in milliseconds; the default of 60 gives 60000.
        return PrefsUtil.getInt("app_check_frequency", 60) * 1000;
    }

    public static long getAppCheckVoiceFrequency() {
        // Same scaling as above; the default of 120 gives 120000 ms.
        return PrefsUtil.getInt("app_check_voice_frequency", 120) * 1000;
    }

    public static int getAppCheckMaxHttp() {
        return PrefsUtil.getInt("app_check_maxhttp", 10);
    }

    public static void setDialogFilterCityLastUpdateTime(long time) {
        PrefsUtil.putLong("key_dialog_filter_city_last_update_time", time);
    }

    public static long getDialogFilterCityLastUpdateTime() {
        return PrefsUtil.getLong("key_dialog_filter_city_last_update_time");
    }

    public static boolean isFirstInstall() {
        // Returns true only on the first call after the version or channel changes; it stores the
        // new "version_channel" pair at once, so a second call returns false.
        String lastLoginChannel = PrefsUtil.getString("isFirstInstall");
        String channel = ZCConfig.getAppVersion() + "_" + ZCConfig.getChannel();
        if (TextUtils.isEmpty(lastLoginChannel) || !(channel.equals(lastLoginChannel))) {
            PrefsUtil.putString("isFirstInstall", channel);
            return true;
        }
        return false;
    }

    /**
     * Like the key at the top of the class, these are exposed for callers; only
     * fixedPriceOrderTipKey is used here, by isFixedPriceOrderTipShown and
     * setFixedPriceOrderTipShown.
     */
    public static String naviCountDownKey = "naviCountDown";
    public static String driverServiceTipsKey = "driverServiceTips";

    public static String laterUpgradeTimestampKey = "laterUpgradeTimestamp";

    public static String fixedPriceOrderTipKey = "isShowFixedPriceOrderTip";
    public static String uploadLogByHttpKey = "isUploadLogByHttp";
    public static String floatWindowSwitchKey = "floatWindowSwitch";
    public static String needAlertFloatingKey = "needAlertFloating";

    public static long getGuardianTimestamp() {
        // -1 is the default passed in for when no timestamp has been stored.
        return PrefsUtil.getLong("key_guardian_timestamp", -1);
    }

    public static void setPtdriverCashTip(int tip) {
        PrefsUtil.putInt("ptdriver_cash_tip", tip);
    }

    public static void disableAutoAgainstAlert() {
        PrefsUtil.putBoolean("key_auto_against_alert_disable", true);
    }

    public static boolean isAutoAgainstAlertDisabled() {
        return PrefsUtil.getBoolean("key_auto_against_alert_disable", false);
    }

    public static void recordAutoAgainstAlertDate() {
        // Stores today's date as yyyyMMdd in the default time zone, which isAutoAgainstAlertToday
        // compares against.
        PrefsUtil.putString("key_auto_against_alert_tag", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
    }

    public static boolean isAutoAgainstAlertToday() {
        return (new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())).equals(PrefsUtil.getString("key_auto_against_alert_tag")));
    }

    // Count is stored as "yyyyMMdd:count"; returns true once today's count has reached the configured limit
    public static boolean checkAutoAgainstAlertQuota() {
        String dateCache = PrefsUtil.getString("key_auto_against_alert_count");
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        int count = SettingEntry.getAutoAgainstAlertCount();

        // A limit of 1 or less returns true without touching storage; with a limit of 3 the first
        // call of the day stores "date:1" and returns false, the second stores "date:2" and
        // returns false, and the third finds 2 < 2 false and returns true.
        if (count > 1) {
            if (TextUtils.isEmpty(dateCache)) {
                PrefsUtil.putString("key_auto_against_alert_count", date + ":" + 1);
            } else {
                String[] dateCacheArray = dateCache.split(":");
                if ((dateCacheArray.length == 2)) {
                    if (date.equals(dateCacheArray[0])) {
                        int recordCount = Integer.parseInt(dateCacheArray[1]);
                        // The pre-decrement changes only the local limit, so a stored count of
                        // limit-1 means the quota is reached.
                        if (recordCount < --count) {
                            ++recordCount;
                            PrefsUtil.putString("key_auto_against_alert_count", date + ":" + recordCount);
                            return false;
                        }
                        return true;
                    } else {
                        // A stored date from an earlier day restarts today's count at 1.
                        PrefsUtil.putString("key_auto_against_alert_count", date + ":" + 1);
                    }
                } else {
                    PrefsUtil.putString("key_auto_against_alert_count", date + ":" + 1);
                }
            }

            return false;
        }

        return true;
    }

    static {
        // Static initializers run in textual order, so the null initializer on recruitBaseUrl runs
        // first and this switch then overwrites it; moving this block above that field would let
        // the null win.
        switch (ZCConfig.getApiEnv()) {
            case product:
                // 生产环境 -> 线上接口
                recruitBaseUrl = "https://recruit.portal.example/#/";
                break;
            case func:
            case test:
                // 测试环境 -> 测试接口
                recruitBaseUrl = "https://recruittest.portal.example/#/";
                break;
            case pre:
                // 预生产环境 -> 预发接口
                recruitBaseUrl = "https://recruitpre.portal.example/#/";
                break;
            case func02:
            case test02:
                recruitBaseUrl = "https://recruittest02.portal.example/#/";
                break;
            case test03:
            case custom:
                recruitBaseUrl = "https://recruittest03.portal.example/#/";
                break;
            default:
                break;
        }
    }

    public static boolean isFixedPriceOrderTipShown() {
        return PrefsUtil.getBoolean(fixedPriceOrderTipKey, false);
    }

    public static void setFixedPriceOrderTipShown(boolean isShowFixedPriceOrderTip) {
        PrefsUtil.putBoolean(fixedPriceOrderTipKey, isShowFixedPriceOrderTip);
    }
}
