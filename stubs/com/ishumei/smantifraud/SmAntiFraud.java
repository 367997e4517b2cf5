/*
 * Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud), which no registry serves (its
 * fingerprinting is native and reports to the vendor's server). getDeviceId gives a stable id of
 * this install: the device's ANDROID_ID, or else a random id kept in the app's preferences.
 * Only the members the app calls.
 */
package com.ishumei.smantifraud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** Device identity for risk checks. */
public class SmAntiFraud {
    private static final String PREFS = "smantifraud";
    private static final String KEY_DEVICE_ID = "device_id";
    private static String deviceId;

    /** The same id on every call of this install; never empty. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = loadDeviceId(currentApplication());
        }
        return deviceId;
    }

    private static String loadDeviceId(Context context) {
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, stored).apply();
        }
        return stored;
    }

    /** The running application, as the framework's ActivityThread knows it; null if none. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
