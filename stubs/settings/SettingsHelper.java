// Replacement for the settings SDK (package `settings`, not served): the settings client that the
// app config hands out through UserSession.getSettings(). No settings server exists here: values are
// kept in this install's preferences ("settings_sdk", backups under "backup_<key>"), so a key has a
// value only once one is stored; the device id is the install's ANDROID_ID.
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public final class SettingsHelper {

    private static boolean enabled = true;

    private SettingsHelper() {
    }

    public static String getSetting(String key) {
        return enabled ? prefs().getString(key, null) : null;
    }

    public static String getCachedValue(String key) {
        return prefs().getString(key, null);
    }

    public static String getBackupValue(String key) {
        return prefs().getString("backup_" + key, null);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("settings_sdk", Context.MODE_PRIVATE);
    }

    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
